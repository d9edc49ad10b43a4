package com.ellenix.aml.API;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Only the first response line is read. "Y" means true. Anything else means false, and any line
 * other than "N", including null for an empty body, is printed.
 */
public class LicenseChkAPI {
    public boolean check(String ip, int port, String contextName, String kubun) throws Exception {
        String urlString = "http://" + ip + ":" + port + (contextName == null ? "" : ("/" + contextName)) + "/license-check?kubun=" + kubun;

        URL url = new URL(urlString);
        URLConnection con = url.openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(con
                .getInputStream()));

        // response
        String line = reader.readLine();
        reader.close();

        if ("Y".equals(line)) {
            return true;
        } else {
            if (!"N".equals(line)) {
                System.out.println(line);
            }

            return false;
        }
    }
}
