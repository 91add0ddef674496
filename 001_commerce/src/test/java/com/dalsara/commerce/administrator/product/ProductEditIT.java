/*
 * Drives the administration product edit screen over HTTP as admin, checking image upload and
 * resizing, the search index update, adding a product with no ID and refusal of a code or seoCode
 * held by another product. The tests read the shop's stored images and Lucene index straight from
 * the web application's folder, so the shop must be serving from that folder on the same machine.
 */
package com.dalsara.commerce.administrator.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsara.commerce.ShopClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.junit.Test;

/**
 * Saves products in the running shop, which stores its images and index in the web
 * application's folder.
 */
public class ProductEditIT {

	/**
	 * Relative, so it resolves against the working directory of the test run.
	 */
	private static final File WEBAPP = new File("src/main/webapp");

	private final ShopClient admin = new ShopClient("admin");

	@Test
	public void saveStoresResizedImagesAndReindexes() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 800 by 400 PNG, wider than each expected size, so every stored copy must be
		// scaled down.
		ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_ARGB), "png", png);
		// nanoTime makes the name new on each run, so images left by an earlier run cannot satisfy
		// the checks.
		String fileName = "tote " + System.nanoTime() + ".png";
		// ActionUtils.makeFilenameNice turns the space into '_'; "tote 123.png" is stored as
		// "tote_123.png".
		String stored = fileName.replace(' ', '_');

		// The client path before the last backslash must be dropped, leaving only the base name.
		String page = admin.postMultipart("admin/ProductEdit.do", "largeImageUpload", "C:\\photos\\" + fileName, png.toByteArray(),
				"productID", "4", "code", "canvas-tote", "name", "Canvas Tote", "seoCode", "", "price", "12.50",
				"inventory", "15", "category", "2", "manufacturer", "1", "updateAdvancedSearchIndex", "on");
		assertTrue(page, page.contains("The record was saved."));
		assertTrue(page, page.contains("reindexed"));
		assertTrue(page, page.contains("<option value=\"2\" selected=\"selected\">Accessories</option>"));

		// Expected widths of the large, medium and small copies: 600, 250 and 100.
		assertEquals(600, ImageIO.read(new File(WEBAPP, "images/products/LG-" + stored)).getWidth());
		assertEquals(250, ImageIO.read(new File(WEBAPP, "images/products/MD-" + stored)).getWidth());
		assertEquals(100, ImageIO.read(new File(WEBAPP, "images/products/SM-" + stored)).getWidth());

		String opened = admin.get("admin/ProductEditForm.do?productID=4");
		assertTrue(opened, opened.contains("value=\"/images/products/LG-" + stored + "\""));
		assertTrue(opened, opened.contains("value=\"/images/products/SM-" + stored + "\""));
		assertTrue(opened, opened.contains("name=\"seoCode\" value=\"\""));

		// Exactly one document with this code is required, so saving the product again must
		// replace its index entry rather than add another.
		try (DirectoryReader reader = DirectoryReader.open(FSDirectory.open(Paths.get(WEBAPP.getPath(), "WEB-INF", "index")))) {
			assertEquals(1, new IndexSearcher(reader).count(new TermQuery(new Term("code", "canvas-tote"))));
		}
	}

	@Test
	public void aProductWithNoIDIsAddedAndIndexedUnderItsNewID() throws Exception {
		// With no productID, ProductProcessor.editProduct gives the largest existing ID plus one;
		// with no code, green-cap is expected from the name.
		String page = admin.post("admin/ProductEdit.do", "name", "Green Cap", "price", "9.50", "inventory", "5",
				"category", "2", "manufacturer", "1", "updateAdvancedSearchIndex", "on");
		assertTrue(page, page.contains("The record was saved."));
		assertTrue(page, page.contains("Product green-cap was reindexed"));
		// The new ID is read from the form's productID field in the returned page.
		Matcher productID = Pattern.compile("name=\"productID\" value=\"(\\d+)\"").matcher(page);
		assertTrue(page, productID.find());
		assertTrue(admin.get("admin/ProductEditForm.do?productID=" + productID.group(1)).contains("name=\"code\" value=\"green-cap\""));
	}

	@Test
	public void aCodeOrSeoCodeHeldByAnotherProductIsRefused() throws Exception {
		// Product 3 is given the code of product 1, so editProduct returns resultCode 1 with that
		// product, which the page links to.
		String page = admin.post("admin/ProductEdit.do", "productID", "3", "code", "blue-t-shirt", "name", "Coffee Mug",
				"price", "8.00", "inventory", "0", "category", "2", "manufacturer", "2");
		assertTrue(page, page.contains("Another record already has the code blue-t-shirt"));
		assertTrue(page, page.contains("<a href=\"ProductEditForm.do?productID=1\">"));
		assertTrue(admin.get("admin/ProductEditForm.do?productID=3").contains("name=\"code\" value=\"coffee-mug\""));

		// The code check runs before the seoCode check, so product 3 keeps its own code here to
		// reach the seoCode of another product.
		page = admin.post("admin/ProductEdit.do", "productID", "3", "code", "coffee-mug", "seoCode", "red-t-shirt", "name", "Coffee Mug",
				"price", "8.00", "inventory", "0", "category", "2", "manufacturer", "2");
		assertTrue(page, page.contains("Another record already has the seoCode red-t-shirt"));
		assertFalse(page, page.contains("The record was saved."));
	}
}
