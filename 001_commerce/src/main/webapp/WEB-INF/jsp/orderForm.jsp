<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- The order form: products with a quantity box each, the addresses, shipping and payment. --%>
<html>
<head><title>Order form</title></head>
<body>
<h1>Order form</h1>
<html:messages id="error"><p class="error"><bean:write name="error"/></p></html:messages>
<html:form action="/OrderProcess">
<table>
<tr><th>Code</th><th>Product</th><th>Price</th><th>Quantity</th></tr>
<logic:iterate id="product" name="productList" property="products">
<tr><td><bean:write name="product" property="code"/><input type="hidden" name="orderProductCodes" value="<bean:write name="product" property="code"/>"></td>
<td><bean:write name="product" property="name"/></td>
<td><bean:write name="product" property="price" format="0.00"/></td>
<td><input type="text" name="orderProductQuantities" size="3"></td></tr>
</logic:iterate>
</table>
<table>
<tr><td>Email</td><td><html:text property="email"/></td></tr>
<tr><td>Billing name</td><td><html:text property="billingName"/></td></tr>
<tr><td>Billing address</td><td><html:textarea property="billingAddress"/></td></tr>
<tr><td>Shipping name</td><td><html:text property="shippingName"/></td></tr>
<tr><td>Shipping address (blank: the billing address)</td><td><html:textarea property="shippingAddress"/></td></tr>
</table>
<p>Shipping: <logic:iterate id="method" name="shippingMethods"><label><input type="radio" name="shippingMethod" value="<bean:write name="method" property="value"/>"> <bean:write name="method" property="label"/></label> </logic:iterate></p>
<p>Payment: <logic:iterate id="method" name="paymentMethods"><label><input type="radio" name="paymentMethod" value="<bean:write name="method"/>"> <bean:write name="method"/></label> </logic:iterate></p>
<html:submit value="Place order"/>
</html:form>
</body>
</html>
