<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.ellenix.express.web.SecureUtil" %>
<% SecureUtil.initEncypt(request); %>
<!DOCTYPE html>
<html>
<head><title>AML Login</title></head>
<body>
<h1>AML Login</h1>
<form id="loginForm" method="post" action="${pageContext.request.contextPath}/LoginCheckServlet">
  <input type="hidden" name="LOGIN_ID" id="LOGIN_ID">
  <input type="hidden" name="USER_PWD" id="USER_PWD">
  <p><label>User <input type="text" id="loginId" autocomplete="username"></label></p>
  <p><label>Password <input type="password" id="password" autocomplete="current-password"></label></p>
  <p><button type="submit">Login</button></p>
</form>
<script>
// RSA with PKCS#1 v1.5 padding under the session's public key, as hex text (SecureUtil decrypts it)
var modulus = BigInt("0x${publicKeyModulus}"), exponent = BigInt("0x${publicKeyExponent}");
function modPow(b, e, m) { var r = 1n; b %= m; while (e > 0n) { if (e & 1n) r = r * b % m; e >>= 1n; b = b * b % m; } return r; }
function encrypt(text) {
  var data = new TextEncoder().encode(text), k = (modulus.toString(16).length + 1) >> 1;
  var block = [0, 2], random = new Uint8Array(k - data.length - 3);
  crypto.getRandomValues(random);
  random.forEach(function (b) { block.push(b === 0 ? 1 : b); });
  block.push(0); data.forEach(function (b) { block.push(b); });
  var m = BigInt("0x" + block.map(function (b) { return ("0" + b.toString(16)).slice(-2); }).join(""));
  return modPow(m, exponent, modulus).toString(16);
}
document.getElementById("loginForm").onsubmit = function () {
  document.getElementById("LOGIN_ID").value = encrypt(document.getElementById("loginId").value);
  document.getElementById("USER_PWD").value = encrypt(document.getElementById("password").value);
};
</script>
</body>
</html>
