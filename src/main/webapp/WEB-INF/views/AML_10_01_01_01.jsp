<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="aml" uri="/WEB-INF/tld/aml.tld" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ page import="com.ellenix.aml.basic.jspeed.base.el.*, com.ellenix.aml.server.common.CommonAuth, com.ellenix.aml.user.SessionAML" %>
<fmt:setBundle basename="META-INF.properties.aml_message"/>
<%
	// the page's EL helpers and the user's rights on this page
	MsgEL.setup(pageContext); BtnEL.setup(pageContext); ComboBoxEL.setup(pageContext); DateBoxEL.setup(pageContext);
	RadioBtnEL.setup(pageContext); TextBoxEL.setup(pageContext); CellTmplEL.setup(pageContext); CodeListEL.setup(pageContext);
	SessionAML sessionAML = new SessionAML(request);
	request.setAttribute("sessionAML", sessionAML);
	request.setAttribute("auth", CommonAuth.checkWinAuth(sessionAML, "AML_10_01_01_01"));
%>
<!DOCTYPE html>
<html>
<head><title>${msgel.get('aml.title')}</title></head>
<body>
<h1>${msgel.get('aml.title')}: Scenarios</h1>
<form id="searchForm">
  <p>Use <select name="USE_YN"><aml:selectOption code="USE_YN" initValue="Y" firstComboWord="All" firstComboVal="ALL"/></select>
     Branch <select name="BRN_CD"><aml:selectOptionBranch sessionAML="${sessionAML}" initValue="0001" firstComboWord="All"/></select>
     Role <select name="ROLE_ID"><aml:selectOptionJspeed gubun="C_ROLE" code="" initValue="1" firstComboWord=""/></select>
     Group <select name="GROUP_ID">${comboboxel.getComboOption('jspeed', 'c_group', '', '', '1', '', '', '', '', '', '')}</select></p>
  <p>Customer <aml:inputCustomerNo name="CUST_NO" id="CUST_NO" initValue="${param.CUST_NO}"/>
     From <aml:inputDate name="FROM_DT" id="FROM_DT" initValue="20261201"/>
     ${dtboxel.getDateBox('TO_DT', '20261231')}</p>
  <p>Name ${textboxel.getTextBox('SCNR_NM', 'SCNR_NM', '', 'text', '', '', '', '20', '100')}
     Risk ${codelistel.getTag('RISK', 'H', 'RISK_CD', 'select', '', '', '', '')}
     Kind ${radioel.getRadioBtns('KIND', 'USE_YN', 'Y', 'radio', '', '')}</p>
  <p><aml:button id="search" name="Search" mode="R" function="search" css="btn" dataObj="${auth}" pageID="AML_10_01_01_01"/>
     ${btnel.getButton(auth, 'save', '', 'Save', 'U', 'save', 'btn', 'icon')}</p>
</form>
<script>
var useCell = ${celltmplel.getRadioBtns('useCell', '', '[{"CODE":"Y","NAME":"Yes"},{"CODE":"N","NAME":"No"}]', 'radio')};
</script>
<aml:pageList object_id="pager" funName="goPage" totalCount="25" thisPage="2" rowPerPage="10" pageBlock="5"/>
</body>
</html>
