/*
 * Drives the administration attribute screens over HTTP as the realm user admin, checking adding,
 * code generation, refusal of a duplicate code, editing, validation and what each role may see.
 * The tests rely on the shop's data holding attribute 1 with code size and name Size, and product
 * 2 named Red T-Shirt. Each test adds its own records and reads their new IDs from the returned
 * page, so the tests do not depend on one another's order.
 */
package com.dalsara.commerce.administrator.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsara.commerce.ShopClient;

import java.net.http.HttpRequest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Adds, edits and opens attributes in the running shop.
 */
public class AttributeIT {

	/**
	 * Logs in as admin with password admin; the client keeps its cookies, so its calls share one
	 * session.
	 */
	private final ShopClient admin = new ShopClient("admin");

	private String addAttribute(String name, String type) throws Exception {
		// Adds an attribute with a generated code and returns its new ID.
		return newRecordID(admin.post("admin/AttributeAdd.do", "attributeName", name, "attributeType", type));
	}

	/**
	 * The page is the assertion message, so a failed check shows the whole page; the ID comes from
	 * the first edit link found.
	 */
	private static String newRecordID(String page) {
		assertTrue(page, page.contains("The record was added."));
		Matcher link = Pattern.compile("AttributeEditForm\\.do\\?attributeID=(\\d+)").matcher(page);
		assertTrue(page, link.find());
		return link.group(1);
	}

	@Test
	public void addGeneratesTheCodeAndOffersAnEmptyForm() throws Exception {
		// No attributeCode is sent, so the shop must make one from the name; productID 2 makes the
		// page link to adding options under that product.
		String page = admin.post("admin/AttributeAdd.do", "attributeName", "Gift Wrap (Colour)", "attributeType", "compact", "productID", "2");
		assertTrue(page, page.matches("(?s).*Option\\.do\\?attributeID=\\d+&productID=2.*"));
		// After adding, the form is offered empty for the next record and still posts to
		// AttributeAdd.
		assertTrue(page, page.contains("name=\"attributeName\" value=\"\""));
		assertTrue(page, page.contains("action=\"/admin/AttributeAdd.do"));

		String opened = admin.get("admin/AttributeEditForm.do?attributeID=" + newRecordID(page));
		// Expects the code made from the name: "Gift Wrap (Colour)" lowered, each run of other
		// characters one hyphen, none at the ends.
		assertTrue(opened, opened.contains("value=\"gift-wrap-colour\""));
		assertTrue(opened, opened.contains("action=\"/admin/AttributeEdit.do"));
	}

	@Test
	public void aCodeHeldByAnotherAttributeIsRefused() throws Exception {
		// size is the code of attribute 1, which the refusal must link to.
		String page = admin.post("admin/AttributeAdd.do", "attributeCode", "size", "attributeName", "Second size", "attributeType", "text");
		assertTrue(page, page.contains("Another record already has the code size"));
		assertTrue(page, page.contains("<a href=\"AttributeEditForm.do?attributeID=1\">"));
		assertFalse(page, page.contains("The record was added."));

		String id = addAttribute("Monogram", "text");
		// The edit path is checked as well: the refused edit leaves the stored code as the
		// generated monogram.
		page = admin.post("admin/AttributeEdit.do", "attributeID", id, "attributeCode", "size", "attributeName", "Monogram", "attributeType", "text");
		assertTrue(page, page.contains("Another record already has the code size"));
		assertTrue(admin.get("admin/AttributeEditForm.do?attributeID=" + id).contains("value=\"monogram\""));
	}

	@Test
	public void editSavesTheChanges() throws Exception {
		String id = addAttribute("Lining", "text");
		String page = admin.post("admin/AttributeEdit.do", "attributeID", id, "attributeCode", "lining", "attributeName", "Silk lining", "attributeType", "expanded");
		assertTrue(page, page.contains("The record was saved."));
		String opened = admin.get("admin/AttributeEditForm.do?attributeID=" + id);
		assertTrue(opened, opened.contains("value=\"Silk lining\""));
		// The changed type must come back as the selected option.
		assertTrue(opened, opened.contains("<option value=\"expanded\" selected=\"selected\">"));
	}

	@Test
	public void validationReportsEveryMissingFieldAndAnUnsafeCode() throws Exception {
		// Only an unsafe code is sent, so one post must report all three problems together.
		String page = admin.post("admin/AttributeAdd.do", "attributeCode", "a/b");
		assertTrue(page, page.contains("contains the unsafe character \"/\""));
		assertTrue(page, page.contains("Name is required."));
		assertTrue(page, page.contains("Type is required."));
	}

	@Test
	public void openingUnderAProductShowsItAndOnlyEditorsMaySave() throws Exception {
		String page = admin.get("admin/AttributeEditForm.do?attributeID=1&productID=2");
		assertTrue(page, page.contains("Product: Red T-Shirt"));
		assertTrue(page, page.contains("Product Details"));
		assertTrue(page, page.contains("Add Option"));
		assertTrue(page, page.contains("value=\"Size\""));
		assertTrue(page, page.contains("type=\"submit\""));

		// The staff user may open the form but sees no save button and no product details.
		String staffPage = new ShopClient("staff").get("admin/AttributeEditForm.do?attributeID=1");
		assertTrue(staffPage, staffPage.contains("value=\"Size\""));
		assertFalse(staffPage, staffPage.contains("type=\"submit\""));
		assertFalse(staffPage, staffPage.contains("Product Details"));

		// A client without credentials is refused with 401.
		assertEquals(401, new ShopClient().send(HttpRequest.newBuilder(ShopClient.uri("admin/AttributeEditForm.do?attributeID=1"))).statusCode());
	}
}
