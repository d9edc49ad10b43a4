<%@ page contentType="application/json; charset=UTF-8" %>
{
  "columns": [
    { "dataField": "RT30_1", "caption": "Scenario ID", "width": 100 },
    { "dataField": "MA01_1", "caption": "Scenario", "dataType": "string" },
    { "dataField": "USE_YN", "caption": "Use", "alignment": "center" }
  ],
  "paging": { "pageSize": 20 },
  "showBorders": true
}
