/*
 * Guards one page's analytics so that start and end alternate: repeated resume or pause calls are
 * dropped, and a pause before any resume sends nothing.
 */
package com.cyrorio.lib.base.common;

import android.content.Context;

public class PageEventer {
	private String pageName;
	private Context context;
	private boolean resumed;

	public PageEventer(Context context, String pageName) {
		this.pageName = pageName;
		this.context = context;
	}

	public void pause() {
		if (this.resumed) {
			this.resumed = false;
			EventClickManager.endPage(this.pageName);
		}
	}

	public void resume() {
		if (!this.resumed) {
			this.resumed = true;
			EventClickManager.startPage(this.pageName);
		}
	}
}
