<%@ page contentType="text/html; charset=UTF-8" import="com.dalsara.commerce.administrator.product.AttributeAddEditForm" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- The attribute page: adds an attribute when the form has no attributeID, else saves it. --%>
<%
	if ("true".equals(request.getAttribute("reset"))) {
		request.setAttribute("attributeAddEditForm", new AttributeAddEditForm());
	}
	AttributeAddEditForm form = (AttributeAddEditForm) request.getAttribute("attributeAddEditForm");
	String action = form.getAttributeID() == null || form.getAttributeID().length() == 0 ? "/admin/AttributeAdd" : "/admin/AttributeEdit";
%>
<html>
<head><title>Attribute</title></head>
<body>
<logic:present name="breadcrumbs"><p class="breadcrumbs"><logic:iterate id="crumb" name="breadcrumbs"><bean:write name="crumb"/> / </logic:iterate></p></logic:present>
<logic:present name="product"><p>Product: <bean:write name="product" property="name"/></p></logic:present>
<logic:present name="childSubNavigation"><p class="childnav"><logic:iterate id="nav" name="childSubNavigation"><bean:write name="nav"/> | </logic:iterate></p></logic:present>
<h1>Attribute</h1>
<html:messages id="error"><p class="error"><bean:write name="error" filter="false"/></p></html:messages>
<html:messages id="message" message="true"><p class="message"><bean:write name="message" filter="false"/></p></html:messages>
<html:form action="<%= action %>">
<html:hidden property="attributeID"/>
<html:hidden property="productID"/>
<table>
<tr><td>Code</td><td><html:text property="attributeCode"/></td></tr>
<tr><td>Name</td><td><html:text property="attributeName"/></td></tr>
<tr><td>Description</td><td><html:textarea property="attributeDescription"/></td></tr>
<tr><td>Type</td><td><html:select property="attributeType"><html:option value="">-</html:option><html:option value="text">text</html:option><html:option value="compact">compact</html:option><html:option value="expanded">expanded</html:option></html:select></td></tr>
<tr><td>Active</td><td><html:select property="attributeIsActive"><html:option value="true">yes</html:option><html:option value="false">no</html:option></html:select></td></tr>
<tr><td>Required</td><td><html:select property="attributeIsRequired"><html:option value="true">yes</html:option><html:option value="false">no</html:option></html:select></td></tr>
<tr><td>Order</td><td><html:text property="attributeOrder"/></td></tr>
<tr><td>Unit cost</td><td><html:text property="attributeUnitCost"/></td></tr>
<tr><td>Unit price</td><td><html:text property="attributeUnitPrice"/></td></tr>
<tr><td>Alternative price</td><td><html:text property="attributeAltPrice"/></td></tr>
<tr><td>Weight</td><td><html:text property="attributeWeight"/></td></tr>
<tr><td>Small image</td><td><html:text property="attributeSmallImage"/></td></tr>
<tr><td>Large image</td><td><html:text property="attributeLargeImage"/></td></tr>
<tr><td>Default option</td><td><html:text property="defaultOptionID"/></td></tr>
</table>
<logic:notEqual name="editPermission" value="false"><html:submit value="Save"/></logic:notEqual>
</html:form>
<h2>Options</h2>
<logic:empty name="attributeOptions"><p>No options.</p></logic:empty>
<logic:notEmpty name="attributeOptions"><ul><logic:iterate id="option" name="attributeOptions"><li><bean:write name="option"/></li></logic:iterate></ul></logic:notEmpty>
</body>
</html>
