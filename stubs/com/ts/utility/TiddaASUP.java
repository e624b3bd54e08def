// Stand-in for the maker's download-count service: there is no such server here, so nothing is
// reported.
package com.ts.utility;

public class TiddaASUP {
	public static void updateDownload(String appName) {
		// no download-count server in this build
	}
}
