/*
 * Random subclass whose rand draws from a separate inner Random, offsetting low by a remainder
 * modulo (high - low).
 */
package com.veldevo.casino;

import java.util.Random;

class BsRandom extends Random {
    Random rnd = new Random();

    final int rand(int low, int high) {
        return low != high ? low + Math.abs(rnd.nextInt()) % (high - low) : low;
    }    
}
