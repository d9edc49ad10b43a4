<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>AML Password</title></head>
<body>
<h1>Password</h1>
<form id="pwdForm" method="post" action="${pageContext.request.contextPath}/GTDataGridServlet">
  <input type="hidden" name="actionClass" value="com.ellenix.aml.server.action.admin.user.AMLUpdateUserPwdInfo">
  <input type="hidden" name="USER_ID" value="${sessionScope.LoginUserInfo.USER_ID}">
  <p><label>Password <input type="password" name="USER_OLDPWD" autocomplete="current-password"></label></p>
  <p><label>New password <input type="password" name="USER_PWD" autocomplete="new-password"></label></p>
  <p><button type="submit">Change</button> <span id="MESSAGE"></span></p>
</form>
<script>
// MESSAGE of the action: "" changed, "1" the password is not correct, else the error
document.getElementById("pwdForm").onsubmit = function (e) {
  e.preventDefault();
  fetch(this.action, { method: "POST", body: new URLSearchParams(new FormData(this)) }).then(function (r) { return r.json(); }).then(function (out) {
    var message = out.PARAM.MESSAGE;
    document.getElementById("MESSAGE").textContent = message === "" ? "Changed." : message === "1" ? "The password is not correct." : message;
  });
};
</script>
</body>
</html>
