/*
 * Checked by checkRedirectApp once the user may carry on past the update check.
 */
package com.bramerel.frame.download;

public interface RedirectAppListener {
	void onDone();
}
