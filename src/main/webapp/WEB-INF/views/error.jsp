<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p id="ERRCODE"><c:out value="${ERRCODE}"/></p>
<p id="ERRMSG"><c:out value="${ERRMSG}"/></p>
</body>
</html>
