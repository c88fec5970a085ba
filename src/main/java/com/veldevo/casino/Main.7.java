package com.veldevo.casino;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsKey;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import javax.microedition.khronos.opengles.GL10;

final class Main extends BsCanvas
{
	int action_timer;
	private static Main b;
	BaseTaskObj m_pTask;

	public static int var[] = new int[100];

	int action_x = -48;
	int sfkey_act = 0;

	void setSoftKey(int key, String lab, int key_act)
	{
		// Key codes other than these two are ignored.
		if(key == 131072)
			BsKey.setSoftKey(0, lab);
		else if(key == 262144)
			BsKey.setSoftKey(1, lab);
	}
	void drawSoftKey()
	{
	}
	void setSoftKeyAction(int key_act)
	{
		sfkey_act = key_act;
		switch(key_act)
		{
			case 1: action_x = -(48); break;
			case 2: action_x = (0); break;
			case 3: action_x = -(48); action_timer = 30; break;
			case 4: action_x = (0); break;
			case 5: action_x = -(48); break;
		}
	}
	/**
	 * action_x slides between -48 and 0 in steps of 8, which takes 6 calls. Act 3 slides in, then
	 * holds for action_timer calls at 0, then slides out.
	 */
	void softKeyAction(int act)
	{
		if(act == 0) return;
		
		if(act == 1)
		{
			if(action_x < 0) action_x += (8);
			else action_x = 0;
		}
		else if(act == 2)
		{
			if(action_x > -(48)) action_x -= (8);
			else action_x = -(48);
		}
		else if(act == 3)
		{
			if(action_timer > 0) 
			{
				if(action_x < 0) action_x += (8);
				else { action_x = 0; action_timer--; }
			}
			else
			{
				if(action_x > -(48)) action_x -= (8);
				else action_x = -(48);
			}
		}
		else if(act == 4)
		{
			action_x = 0;
		}
		else if(act == 5)
		{
			action_x = -(48);
		}
	}
	
	public void startGpExChangeDialogInTask() {
		// With no task attached this does nothing.
		if(m_pTask != null) {
			m_pTask.m_nNextScene = m_pTask.m_nNowScene;
			m_pTask.m_nBackScene = m_pTask.m_nNowScene;
			var[77] = 0;
			m_pTask.ChangeScene(1004);
		}
	}
	
	public void startRankingWindow()
	{
		if(m_pTask != null) {
			m_pTask.m_nBackScene = m_pTask.m_nNowScene;
			m_pTask.RecordConnectInit();	
		}
	}
	
	/**
	 * Each call moves items left 40 px, or 20 px once they are within 100 px of the centre. Item i
	 * starts only once item i-1, already moved this call, is at x <= 880. Items stop at the
	 * centre, and the return value counts items parked there, so equality with menu_x.length means
	 * the slide is done.
	 */
	public static int slideMenuDialog(int menu_x[])
	{
		int move_end = 0;
		for(int i = 0 ; i < menu_x.length ; i++)
		{
			int add_x = 40;
			
			if(menu_x[i] <= (Share.getCanvas().getWidth()>>1)+100)
				add_x = 20;
			
			if(i == 0)
				menu_x[i] -= add_x;
			else if(menu_x[i-1] <= 880)
				menu_x[i] -= add_x;
			
			if(menu_x[i] <= Share.getCanvas().getWidth()>>1) {
				menu_x[i] = Share.getCanvas().getWidth()>>1;
				move_end++;
			}
		}
		return move_end;
	}
	public static void drawHeap()
	{
	}
	/**
	 * Returns a value from min to max-1. random(-3,2) shifts to a 0..4 range, then subtracts 3 to
	 * give -3..1. When max <= min it returns min.
	 */
	public static int random(int min,int max)
	{
		int value = 0;
		int max_temp = max-1;
		int offset = 0;

		// shift a negative range to start at zero, then shift the result back
		if(min < 0)
		{
			offset = min;
			max_temp -= min;
			min = 0;
		}
		value = ((int)(Math.floor(Math.random()*((max_temp-min)+1))+min))+offset;

		return value;
	}
	public static String getMD5Hash(String str)
	{
		String jd5Hash = "";
		// Create MD5 Hash
		byte[] buffer;
		try {
			buffer = str.getBytes("UTF-8");
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] messageDigest = digest.digest(buffer);

			// toString(16) drops leading zero digits, so the result can be shorter than 32
			// characters. An empty string is returned if hashing fails.
			BigInteger number = new BigInteger(1, messageDigest);
			jd5Hash = number.toString(16);
		} catch (Exception e) {
		}

		return jd5Hash;
	}
	
	class BsDrawEx
	{
		private static final int MAX_DRAW_OBJECT = 512;
		private int[] m_verticesBuf = new int[12];
		private int[] m_colorsBuf = new int[16];
		private short[] m_sIndex = { 3, 1, 2, 3, 0, 1  };
		private float[] m_uvBuf = new float[8];

		private IntBuffer m_VertexBuffer;
		private IntBuffer m_ColorBuffer;
		private ShortBuffer m_IndexBuffer;
		private FloatBuffer m_TextureBuffer;

		private float m_fAlpha = 1.0f;
		private int m_nTexIdx;
		private float m_fTexSize;
		private int m_nObjectCnt;

		private boolean m_ColorFlag;

		public BsDrawEx() {
			init();
		}

		private void init() {
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 3 * 4); // MAX_DRAW_OBJECT * 4 vertices * 3 (XYZ) * sizeof(int)
			vbb.order(ByteOrder.nativeOrder());
			m_VertexBuffer = vbb.asIntBuffer();
			{
				vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 2 * 3 * 2); // MAX_DRAW_OBJECT * 2 triangles * 3 indices * sizeof(short)
				vbb.order(ByteOrder.nativeOrder());
				m_IndexBuffer = vbb.asShortBuffer();
				for (int i = 0; i < MAX_DRAW_OBJECT * 3*2; i++) {
					// Each quad owns 4 consecutive vertices, and its 6 indices are the pattern
					// {3,1,2,3,0,1} offset by quad*4. Quad 2 gets 11,9,10,11,8,9. The highest
					// index is 511*4+3 = 2047, which fits in an unsigned short.
					m_IndexBuffer.put(i, (short) (m_sIndex[i % 6] + (i / 6) * 4));
				}

				m_IndexBuffer.position(0);
			}

			vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 2 * 4); // MAX_DRAW_OBJECT * 4 vertices * 2 (UV) * sizeof(float)
			vbb.order(ByteOrder.nativeOrder());
			m_TextureBuffer = vbb.asFloatBuffer();
			m_nTexIdx = 0;
			m_fTexSize = 1024;

			vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 4 * 4); // MAX_DRAW_OBJECT * 4 vertices * 4 (RGBA) * sizeof(int)
			vbb.order(ByteOrder.nativeOrder());
			m_ColorBuffer = vbb.asIntBuffer();

			m_ColorFlag = false;
		}

		public void setTexture(int nTexId, float fTexSize) {
			m_nTexIdx = nTexId;
			m_fTexSize = fTexSize;
		}

		public final int getTexture() {
			return m_nTexIdx;
		}

		public void draw(int dx, int dy, int sx, int sy, int w, int h) {
			draw(dx, dy, sx, sy, w, h, 4);
		}

		public void draw(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh) {
			draw(dx, dy, sx, sy, sw, sh, 4);
		}

		public void draw(int dx, int dy, int sx, int sy, int w, int h, int anchor) {

			// Once 512 quads are queued, further draws are dropped until clear().
			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, w, h, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16)); // 16.16 fixed point
				m_VertexBuffer.position(0);
				createTextureUV(sx, sy, w, h);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);
				m_nObjectCnt++;
			}
		}

		public void draw(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor) {

			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, dw, dh, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16)); // 16.16 fixed point
				m_VertexBuffer.position(0);
				createTextureUV(sx, sy, sw, sh);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);
				m_nObjectCnt++;
			}

		}

		public void draw(int dx, int dy, int sx, int sy, int w, int h, int anchor, int[] argb) {
			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, w, h, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16));
				m_VertexBuffer.position(0);

				createTextureUV(sx, sy, w, h);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);

				createColors(argb);
				for (i = 0; i < 16; i++)
					m_ColorBuffer.put(m_nObjectCnt * 16 + i, (m_colorsBuf[i] << 8));
				m_ColorBuffer.position(0);
				m_ColorFlag = true;

				m_nObjectCnt++;
			}
		}

		private void createVertices(int dx, int dy, int w, int h, int anchor) {

			// With w=10 and h=6, anchor 4 shifts by (-5,-3). Anchor 8 treats (dx,dy) as the
			// bottom-right corner. Any unlisted value treats it as the top-left corner.
			switch (anchor) {
			case 1:
				dx -= (w >> 1);
				break;
			case 2:
				dx -= w;
				break;
			case 3:
				dy -= (h >> 1);
				break;
			case 4:
				dx -= (w >> 1);
				dy -= (h >> 1);
				break;
			case 5:
				dx -= w;
				dy -= (h >> 1);
				break;
			case 6:
				dy -= h;
				break;
			case 7:
				dx -= (w >> 1);
				dy -= h;
				break;
			case 8:
				dx -= w;
				dy -= h;
				break;
			default:
				break;
			}

			// Screen y grows downward, so y is negated. Vertex 0 is bottom-left, 1 bottom-right, 2
			// top-right and 3 top-left. With the index pattern this gives counter-clockwise
			// triangles that survive GL_BACK culling; reordering the corners flips the winding and
			// the quad is culled.
			m_verticesBuf[3 * 0 + 0] = (dx);
			m_verticesBuf[3 * 0 + 1] = -(dy) - (h);
			m_verticesBuf[3 * 0 + 2] = 0;
			m_verticesBuf[3 * 1 + 0] = (dx) + (w);
			m_verticesBuf[3 * 1 + 1] = -(dy) - (h);
			m_verticesBuf[3 * 1 + 2] = 0;
			m_verticesBuf[3 * 2 + 0] = (dx) + (w);
			m_verticesBuf[3 * 2 + 1] = -(dy);
			m_verticesBuf[3 * 2 + 2] = 0;
			m_verticesBuf[3 * 3 + 0] = (dx);
			m_verticesBuf[3 * 3 + 1] = -(dy);
			m_verticesBuf[3 * 3 + 2] = 0;
		}

		private void createTextureUV(int sx, int sy, int w, int h) {
			// V is taken from sy+h at the bottom corners so the image is not drawn upside down.
			// UVs are pixels divided by one size, so the texture is treated as square: sx=256 on a
			// 1024 texture gives 0.25.
			m_uvBuf[2 * 0 + 0] = (float) sx / m_fTexSize;
			m_uvBuf[2 * 0 + 1] = (float) (sy + h) / m_fTexSize;
			m_uvBuf[2 * 1 + 0] = (float) (sx + w) / m_fTexSize;
			m_uvBuf[2 * 1 + 1] = (float) (sy + h) / m_fTexSize;
			m_uvBuf[2 * 2 + 0] = (float) (sx + w) / m_fTexSize;
			m_uvBuf[2 * 2 + 1] = (float) (sy) / m_fTexSize;
			m_uvBuf[2 * 3 + 0] = (float) (sx) / m_fTexSize;
			m_uvBuf[2 * 3 + 1] = (float) (sy) / m_fTexSize;
		}

		private void createColors(int argb[]) {
			int r = argb[0];
			int g = argb[1];
			int b = argb[2];
			int a = argb[3];

			m_colorsBuf[0 * 4 + 0] = r;
			m_colorsBuf[0 * 4 + 1] = g;
			m_colorsBuf[0 * 4 + 2] = b;
			m_colorsBuf[0 * 4 + 3] = a;
			m_colorsBuf[1 * 4 + 0] = r;
			m_colorsBuf[1 * 4 + 1] = g;
			m_colorsBuf[1 * 4 + 2] = b;
			m_colorsBuf[1 * 4 + 3] = a;
			m_colorsBuf[2 * 4 + 0] = r;
			m_colorsBuf[2 * 4 + 1] = g;
			m_colorsBuf[2 * 4 + 2] = b;
			m_colorsBuf[2 * 4 + 3] = a;
			m_colorsBuf[3 * 4 + 0] = r;
			m_colorsBuf[3 * 4 + 1] = g;
			m_colorsBuf[3 * 4 + 2] = b;
			m_colorsBuf[3 * 4 + 3] = a;
		}

		public void render(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					// Per-vertex colours are disabled for this draw and re-enabled afterwards.
					// That leaves the colour array enabled for other code.
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);
					
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		public void render2(javax.microedition.khronos.opengles.GL10 gl) {
			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);
					gl.glColorPointer(4, GL10.GL_FIXED, 0, m_ColorBuffer);

					// The colour array is read for every queued quad, so each one must come from
					// the argb draw overload. Otherwise stale colours are used.
					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
				}
			}
		}

		public void render3(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					// This uses additive blending.
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		public void render4(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					// This is multiplicative: destination times source colour.
					gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		public void clear() {
			m_nObjectCnt = 0;
		}

		
		public void ScaledRender(javax.microedition.khronos.opengles.GL10 i_gl, float i_scale, float origin_x, float origin_y){
			if(m_nObjectCnt != 0)
			{
				if(i_gl!=null && Share.image!=null){
					if(Share.image[m_nTexIdx]!=null)
					{
						i_gl.glEnable(GL10.GL_BLEND);
						i_gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						i_gl.glColor4f (1.0f, 1.0f, 1.0f, m_fAlpha);
						i_gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

						i_gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());
						i_gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
						i_gl.glEnable(GL10.GL_CULL_FACE);
						i_gl.glCullFace(GL10.GL_BACK);
						i_gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
						i_gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);
						
						// scale around the given origin
						i_gl.glPushMatrix();
						// This reduces to translate(origin_x, -origin_y), scale,
						// translate(-origin_x, origin_y). The screen point (origin_x, origin_y)
						// keeps its place while everything else scales around it.
						i_gl.glTranslatef((Share.getCanvas().getWidth()>>1) - ((Share.getCanvas().getWidth()>>1) - origin_x), -(Share.getCanvas().getHeight()>>1) + ((Share.getCanvas().getHeight()>>1) - origin_y), 0);
						i_gl.glScalef(i_scale, i_scale, 1);
						i_gl.glTranslatef(-(Share.getCanvas().getWidth()>>1) + ((Share.getCanvas().getWidth()>>1) - origin_x), (Share.getCanvas().getHeight()>>1) - ((Share.getCanvas().getHeight()>>1) - origin_y), 0);
						i_gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						i_gl.glPopMatrix();
						// glColor4f state persists, so opaque white is restored for later draws.
						i_gl.glColor4f (1f, 1f, 1f, 1f);
						i_gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
				}
				// The batch is discarded even when nothing was drawn because the GL or the image
				// was null.
				clear();
			}
		}
		
		public void setAlpha(float alpha)
		{
			m_fAlpha = alpha;
		}
	}
}
