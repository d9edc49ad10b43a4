<jsp:forward page="/express/watchlist/watchListSearch1.jsp"/>
