/*
 * Adds an X-UA-Compatible header to every response before passing the request on. The mode is read
 * from IE_COMPATIBLE_MODE on each request, e.g. the default "Edge" gives "IE=Edge,chrome=1".
 */
package com.ellenix.aml.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.property.PropertyService;

public class IeCompatibleFilter implements Filter {

    public IeCompatibleFilter() {
    }

    public void destroy() {

    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

		String IE_COMPATIBLE_MODE = PropertyService.getInstance().getProperty("aml.config","IE_COMPATIBLE_MODE","Edge");
		((HttpServletResponse) response).setHeader("X-UA-Compatible", "IE="+IE_COMPATIBLE_MODE+",chrome=1");
		chain.doFilter(request, response);
    }

    public void init(FilterConfig fConfig) throws ServletException {

    }

}
