<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isELIgnored="false" %>
<%@ taglib uri="/r01m" prefix="r01m" %>
<html>
<body>
<r01m:selectionLabels divId="r01mLabels" language="${empty param.lang ? 'es' : param.lang}"
					  nodeId="${param.nodeId}" role="${param.role}"
					  structureCataloguingConfig="${param.structureCataloguingConfig}"/>
</body>
</html>
