<%@ page contentType="text/html; charset=UTF-8" import="com.dalsara.commerce.businessobjects.customer.User" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- The checkout page: the current order with the coupon, shipping and payment steps, or the receipt of a completed order. --%>
<%
	Object order = request.getAttribute("completedOrder");
	User user = (User) session.getAttribute("user");
	if (order == null && user != null) {
		order = user.getOrder();
	}
	if (order != null) {
		pageContext.setAttribute("checkoutOrder", order);
	}
%>
<html>
<head><title>Checkout</title></head>
<body>
<h1>Checkout</h1>
<html:messages id="error"><p class="error"><bean:write name="error"/></p></html:messages>
<html:messages id="message" message="true"><p class="message"><bean:write name="message"/></p></html:messages>
<logic:notPresent name="checkoutOrder"><p>Your cart is empty. <a href="OrderForm.do">Go to the order form</a>.</p></logic:notPresent>
<logic:present name="checkoutOrder">
<logic:notEmpty name="checkoutOrder" property="orderNumber">
<h2>Receipt for order <bean:write name="checkoutOrder" property="orderNumber"/></h2>
<p>Payment method: <bean:write name="checkoutOrder" property="paymentMethod" ignore="true"/></p>
</logic:notEmpty>
<table>
<tr><th>Code</th><th>Product</th><th>Price</th><th>Quantity</th></tr>
<logic:iterate id="item" name="checkoutOrder" property="items">
<tr><td><bean:write name="item" property="code"/></td><td><bean:write name="item" property="name"/></td><td><bean:write name="item" property="price" format="0.00"/></td><td><bean:write name="item" property="quantity"/></td></tr>
</logic:iterate>
<logic:iterate id="discount" name="checkoutOrder" property="orderDiscounts">
<tr><td colspan="3">Coupon <bean:write name="discount" property="couponCode"/></td><td>-<bean:write name="discount" property="reward" format="0.00"/></td></tr>
</logic:iterate>
<tr><td colspan="3">Subtotal</td><td><bean:write name="checkoutOrder" property="subtotal" format="0.00"/></td></tr>
<tr><td colspan="3">Discount</td><td><bean:write name="checkoutOrder" property="discount" format="0.00"/></td></tr>
<tr><td colspan="3">Shipping <bean:write name="checkoutOrder" property="shippingMethod" ignore="true"/></td><td><bean:write name="checkoutOrder" property="shippingCost" format="0.00"/></td></tr>
<tr><td colspan="3">Tax</td><td><bean:write name="checkoutOrder" property="tax" format="0.00"/></td></tr>
<tr><td colspan="3">Total</td><td><bean:write name="checkoutOrder" property="total" format="0.00"/></td></tr>
</table>
<logic:empty name="checkoutOrder" property="orderNumber">
<p class="step">Next step: <%= "true".equals(session.getAttribute("shippingAndTaxesProcessed")) ? "choose the payment method" : "choose the shipping method" %>.</p>
<form action="Coupon.do" method="post"><p>Coupon or gift certificate: <input type="text" name="couponCode"> <input type="submit" value="Apply"></p></form>
<logic:present name="shippingMethods">
<form action="CheckoutShipping.do" method="post"><p>Shipping: <logic:iterate id="method" name="shippingMethods"><label><input type="radio" name="shippingMethod" value="<bean:write name="method" property="value"/>"> <bean:write name="method" property="label"/></label> </logic:iterate>
<input type="submit" value="Choose shipping"></p></form>
</logic:present>
<logic:present name="paymentMethods">
<form action="CheckoutPayment.do" method="post"><p>Payment: <logic:iterate id="method" name="paymentMethods"><label><input type="radio" name="paymentMethod" value="<bean:write name="method"/>"> <bean:write name="method"/></label> </logic:iterate>
<input type="submit" value="Pay and complete the order"></p></form>
</logic:present>
</logic:empty>
</logic:present>
</body>
</html>
