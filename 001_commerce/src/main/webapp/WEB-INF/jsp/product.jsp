<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- The product page: edits a product, with its images and the search index. --%>
<html>
<head><title>Product</title></head>
<body>
<h1>Product</h1>
<html:messages id="error"><p class="error"><bean:write name="error" filter="false"/></p></html:messages>
<html:messages id="message" message="true"><p class="message"><bean:write name="message" filter="false"/></p></html:messages>
<html:form action="/admin/ProductEdit" enctype="multipart/form-data">
<html:hidden property="productID"/>
<table>
<tr><td>Code</td><td><html:text property="code"/></td></tr>
<tr><td>Name</td><td><html:text property="name"/></td></tr>
<tr><td>SEO code</td><td><html:text property="seoCode"/></td></tr>
<tr><td>Price</td><td><html:text property="price"/></td></tr>
<tr><td>Inventory</td><td><html:text property="inventory"/></td></tr>
<tr><td>Category</td><td><html:select property="category"><html:options collection="categories" property="value" labelProperty="label"/></html:select></td></tr>
<tr><td>Manufacturer</td><td><html:select property="manufacturer"><html:options collection="manufacturerCollection" property="value" labelProperty="label"/></html:select></td></tr>
<tr><td>Small image</td><td><html:text property="smallImage"/> <html:file property="smallImageUpload"/></td></tr>
<tr><td>Medium image</td><td><html:text property="mediumImage"/> <html:file property="mediumImageUpload"/></td></tr>
<tr><td>Large image</td><td><html:text property="largeImage"/> <html:file property="largeImageUpload"/></td></tr>
<tr><td>Search index</td><td><html:checkbox property="updateAdvancedSearchIndex"/> update the advanced search index</td></tr>
</table>
<html:submit value="Save"/>
</html:form>
<logic:notEmpty name="productAddEditForm" property="smallImage"><img src="<bean:write name="productAddEditForm" property="smallImage"/>" alt="small"></logic:notEmpty>
<logic:notEmpty name="productAddEditForm" property="mediumImage"><img src="<bean:write name="productAddEditForm" property="mediumImage"/>" alt="medium"></logic:notEmpty>
<logic:notEmpty name="productAddEditForm" property="largeImage"><img src="<bean:write name="productAddEditForm" property="largeImage"/>" alt="large"></logic:notEmpty>
</body>
</html>
