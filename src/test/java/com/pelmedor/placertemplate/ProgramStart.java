/*
 * Starts the launcher on a 360x800 dp screen with native graphics and records what it shows. The
 * visible texts, one per line, go to target/screen.txt and to standard output. The drawn window
 * goes to target/screen.png. collectText walks the view tree depth first in child order, so the
 * text follows the layout.
 */
package com.pelmedor.placertemplate;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The program's start: the stand-in server, the Application and the launcher under Robolectric;
 * what the screen shows is written to target/screen.txt and target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class ProgramStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
			out.print(text);
		}
		// The bitmap takes the decor view's laid-out size. The only assertion is that this width
		// is positive.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println(text);
		assertTrue(root.getWidth() > 0);
	}

	private static void collectText(View view, StringBuilder text) {
		// A shown text view ends the walk at that view. Other groups are descended into, and text
		// views under a hidden group fail isShown.
		if (view instanceof TextView && view.isShown()) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
