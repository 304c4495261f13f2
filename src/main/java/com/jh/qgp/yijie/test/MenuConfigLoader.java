/*
 * Turns a menu XML file into a list of JHMenuItem objects with a SAX parser. paseFile opens the
 * file and sets up a namespace-aware factory with external entities turned off. It then runs a
 * fresh ParserHandler. The handler starts a new item at each item start tag and buffers each
 * element's text. At the element's end tag it copies that text into the field matching the local
 * name, and it appends the item when its item element closes. The list is sorted by order when
 * mainmenu closes. IO, configuration and SAX errors are printed and give null.
 */
package com.jh.qgp.yijie.test;

import android.text.TextUtils;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MenuConfigLoader {
	public MenuConfigLoader(boolean ispublic) {

	}

	/**
	 * Returns null for the three caught exception types. A NumberFormatException from the
	 * Integer.valueOf calls in the handler is not among them.
	 */
	public ArrayList<JHMenuItem> paseFile(File xmlFile) {
		// try-with-resources closes the stream even when parsing throws.
		try (InputStream inputStream = new FileInputStream(xmlFile)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness matters because the handler matches on localName. A parser that
			// is not namespace-aware may pass an empty localName.
			factory.setNamespaceAware(true);
			// the file is downloaded, so external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser;

			saxParser = factory.newSAXParser();

			// A new handler is made for each parse because it keeps its list, its current item and
			// its text buffer as state.
			ParserHandler parserHandler = new ParserHandler();
			saxParser.parse(inputStream, parserHandler);
			return parserHandler.getMainMenus();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sorts the menu items by their order value.
	 */
	private void comparator(ArrayList<JHMenuItem> jhMenuItems) {

		// Sorts in ascending order, e.g. orders 3, 1, 2 become 1, 2, 3. Collections.sort is
		// stable, so items with equal orders keep their file order.
		Collections.sort(jhMenuItems, new Comparator<JHMenuItem>() {

			@Override
			public int compare(JHMenuItem object1, JHMenuItem object2) {
				Integer i1 = object1.getOrder();
				Integer i2 = object2.getOrder();
				return i1.compareTo(i2);
			}
		});
	}

	private class ParserHandler extends DefaultHandler {

		/**
		 * Created in startDocument and filled as each item element closes.
		 */
		private ArrayList<JHMenuItem> jhMenuItems;

		/**
		 * The item currently being filled. Each child element's text goes into it until its
		 * closing tag adds it to the list.
		 */
		private JHMenuItem jhMenuItem;

		/**
		 * Cleared at every start tag, so at an end tag it holds only the text read since the
		 * latest start tag.
		 */
		private StringBuilder builder;

		public ParserHandler() {
		}

		public ArrayList<JHMenuItem> getMainMenus() {
			return jhMenuItems;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			jhMenuItems = new ArrayList<JHMenuItem>();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);

			if (localName.equals("item")) {
				jhMenuItem = new JHMenuItem();
			}

			// Without this reset, the text of earlier sibling elements would run into the next
			// element's value.
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// SAX may deliver one element's text in several chunks, so the chunks are appended,
			// not replaced.
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);

			// Any element whose local name matches no branch is ignored.
			if (localName.equals("authority")) {
				jhMenuItem.setAuthority(builder.toString());
			} else if (localName.equals("navigateNote")) {
				jhMenuItem.setNavigateNote(builder.toString());
			} else if (localName.equals("id")) {
				jhMenuItem.setId(builder.toString());
			} else if (localName.equals("iconUrl")) {
				jhMenuItem.setIconUrl(builder.toString());
			} else if (localName.equals("name")) {
				jhMenuItem.setName(builder.toString());
			}

			else if (localName.equals("class"))
				jhMenuItem.setInvokeClassName(builder.toString());
			else if (localName.equals("constructor"))
				jhMenuItem.setConstructor(builder.toString());
			else if (localName.equals("activity"))
				jhMenuItem.setInvokeActivity(builder.toString());
			else if (localName.equals("moreentry"))
				jhMenuItem.setMoreentry(builder.toString());
			else if (localName.equals("icon"))
				jhMenuItem.setIcon(builder.toString());

			else if (localName.equals("order")) {
				// The text is not trimmed here, so the value must be a bare integer such as "2". "
				// 2 " would throw.
				jhMenuItem.setOrder(Integer.valueOf(builder.toString()));
			} else if (localName.equals("relationId"))
				jhMenuItem.setRelationId(builder.toString());
			else if (localName.equals("package"))
				jhMenuItem.setPackage(builder.toString());
			else if (localName.equals("appnum"))
				jhMenuItem.setAppnum(Integer.valueOf(builder.toString()));
			else if (localName.equals("url"))
				jhMenuItem.setURL(builder.toString());
			else if (localName.equals("localUrl"))
				jhMenuItem.setLocalUrl(builder.toString());
			else if (localName.equals("iconum"))
				jhMenuItem.setIconum(builder.toString());
			else if (localName.equals("type"))
				jhMenuItem.setType(builder.toString());
			else if (localName.equals("business"))
				jhMenuItem.setBusiness(builder.toString());
			else if (localName.equals("extended"))
				jhMenuItem.setExtended(builder.toString());
			else if (localName.equals("msgtype"))
				jhMenuItem.setMsgType(builder.toString());
			else if (localName.equals("hascontent"))
				jhMenuItem.setHascontent(builder.toString());
			else if (localName.equals("parentid"))
				jhMenuItem.setParentid(builder.toString());
			else if (localName.equals("parentflag"))
				jhMenuItem.setParentflag(Integer.valueOf(builder.toString()));
			else if (localName.equals("DefaultLoad")) {
				// Only 1 gives true; any other integer, e.g. 0 or 2, gives false.
				int defaultFlag = Integer.valueOf(builder.toString());
				jhMenuItem.setDefaultLoad(defaultFlag == 1);
			} else if (localName.equals("textBackground")) {
				jhMenuItem.setTextBackground(builder.toString());
			} else if (localName.equals("textSize")) {
				jhMenuItem.setTextSize(builder.toString());
			} else if (localName.equals("textColor")) {
				jhMenuItem.setTextColor(builder.toString());
			} else if (localName.equals("ShowTitleLine")) {
				// Blank text or "0" gives false. Any other text, e.g. "1" or "yes", gives true.
				jhMenuItem
						.setShowTitleLine(TextUtils.isEmpty(builder.toString()
								.trim())
								|| "0".equals(builder.toString().trim()) ? false
								: true);
			}

			else if (localName.equals("turnViewType")) {
				// Blank text leaves the item's existing turnViewType unchanged instead of failing
				// to parse.
				if (!TextUtils.isEmpty(builder.toString().trim())) {
					jhMenuItem.setTurnViewType(Integer.valueOf(builder
							.toString().trim()));
				}
			}

			else if (localName.equals("item"))
				jhMenuItems.add(jhMenuItem);
			else if (localName.equals("mainmenu"))
				comparator(jhMenuItems);
			else if (localName.equals("menu"))

			{
			}
		}
	}
}
