/*
 * Lists the bundled main menu by item name and opens the tapped item through
 * DefaultMenuClickHandler. onCreate first copies the menu asset into internal storage, then parses
 * it and maps each item to its name, so a list position equals the index in items. Once the list
 * is wired up, a MainOnCreateEvent carrying this activity is posted on the event bus.
 */
package com.pelmedor.placertemplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.eventControler.EventControler;
import com.jh.qgp.yijie.test.MenuConfigLoader;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.PlacerTemplateInterface.event.MainOnCreateEvent;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's main screen: lists the main menu bundled as assets/mainmenu.xml; a tap goes through
 * DefaultMenuClickHandler.
 */
public class MainActivity extends Activity {
	private static final String MENU = "mainmenu.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		// The copy is rewritten on every create, so the list always reflects the current asset.
		final List<JHMenuItem> items = new MenuConfigLoader(true).paseFile(copyMenu());
		List<String> names = new ArrayList<String>();
		for (JHMenuItem item : items) {
			names.add(item.getName());
		}
		ListView menu = (ListView) findViewById(R.id.main_menu_lv);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new DefaultMenuClickHandler().click(MainActivity.this, items.get(position));
			}
		});
		EventControler.getDefault().post(new MainOnCreateEvent(this));
	}

	/** MenuConfigLoader reads a file, so the bundled menu is copied out of the assets first. */
	private File copyMenu() {
		// FileOutputStream truncates any existing copy before it is written.
		File file = new File(getFilesDir(), MENU);
		try {
			InputStream in = getAssets().open(MENU);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// With a non-empty buffer, read returns at least one byte or -1, so "> 0" stops
			// exactly at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// The failure is fatal because onCreate cannot build the menu without the file.
			throw new IllegalStateException("cannot read " + MENU, e);
		}
		return file;
	}
}
