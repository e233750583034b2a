// Plain stand-in for the Belteza host's renderer.
package com.belteza.api.gl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.gl2.GLUT;
import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureCoords;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.Color;

public class GLUtil
{
	public static void renderUserFacingTexture(GL2 gl, Vec4 point, Texture texture, float size, int a, int b, boolean clip)
	{
		float half				= size * gl.getContext().getGLDrawable().getSurfaceHeight() / 2;
		TextureCoords coords	= texture.getImageTexCoords();
		float[] corners			= {-1, -1, 1, -1, 1, 1, -1, 1};

		gl.glEnable(GL2.GL_BLEND);
		gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
		texture.enable(gl);
		texture.bind(gl);
		gl.glBegin(GL2.GL_QUADS);
		for(int i = 0; i < 8; i += 2)
		{
			gl.glTexCoord2f(corners[i] < 0 ? coords.left() : coords.right(), corners[i + 1] < 0 ? coords.bottom() : coords.top());
			gl.glVertex2d(point.x + corners[i] * half, point.y + corners[i + 1] * half);
		}
		gl.glEnd();
		texture.disable(gl);
	}

	public static void renderText(GL2 gl, String text, Vec4 point, Color back, Color fore, float maxDistance, boolean clip)
	{
		gl.glColor4fv(fore.getRGBComponents(null), 0);
		gl.glWindowPos2d(point.x, point.y);
		new GLUT().glutBitmapString(GLUT.BITMAP_HELVETICA_12, text);
	}
}
