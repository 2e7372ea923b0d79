/*
 * Keeps a process-wide singleton with two activity stacks: a main one whose top is taken as the
 * current screen, and a backup one. Callers push and remove entries themselves; the finish methods
 * skip activities already finishing, and class matches compare simple names.
 */
package com.cyrorio.lib.base.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance = null;
	/**
	 * Filled only by pushBackupActivity; hasActivity searches it, but the top lookups do not.
	 */
	private Stack<Activity> backupActivities = new Stack();
	private Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {

	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Finishes from bottom to top, since a Stack iterates from index 0, then empties the main
	 * stack only.
	 */
	public void finishAll() {
		Iterator iterator = this.activities.iterator();
		while (true) {
			Activity activity;
			do {
				if (!iterator.hasNext()) {
					this.activities.clear();
					return;
				}
				activity = (Activity) iterator.next();
			} while (activity.isFinishing());
			activity.finish();
		}
	}

	/**
	 * Removes the first equal entry only, so an activity pushed twice stays in the stack once.
	 */
	public void removeActivity(Activity activity) {
		if (this.activities.contains(activity)) {
			this.activities.remove(activity);
		}
	}

	/**
	 * Same-named classes in different packages count as equal here; finished entries stay in the
	 * stack.
	 */
	public void finishAllExcept(Class clazz) {
		Iterator iterator = this.activities.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			Activity activity = (Activity) iterator.next();
			if (!clazz.getSimpleName().equals(activity.getClass().getSimpleName())) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * With three entries, indices 1 and 0 are checked; with one entry or none the loop body never
	 * runs.
	 */
	public void finishByName(String name) {
		// Starts below the top activity, which is never finished here
		for (int i = this.activities.size() - 2; i >= 0; i--) {
			Activity activity = (Activity) this.activities.get(i);
			if (name.equals(activity.getClass().getSimpleName())) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	public void finishBackupActivities() {
		Iterator it = backupActivities.iterator();
		while (true) {
			while (it.hasNext()) {
				Activity activity = (Activity) it.next();
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			backupActivities.clear();
			return;
		}

	}

	public void removeBackupActivity(Activity activity) {
		if (backupActivities.contains(activity)) {
			backupActivities.remove(activity);
		}
	}

	/**
	 * Checks the main stack, then the backup stack, stopping at the first simple-name match.
	 */
	public boolean hasActivity(Class clazz) {
		Iterator it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			if (clazz.getSimpleName().equals(activity.getClass().getSimpleName())) {
				return true;
			}
		}

		it = backupActivities.iterator();
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			if (clazz.getSimpleName().equals(activity.getClass().getSimpleName())) {
				return true;
			}
		}

		return false;
	}

	public void pushActivity(Activity activity) {
		this.activities.push(activity);
	}

	public boolean isTopActivity(Class clazz) {
		if (this.activities.size() > 0) {
			if (clazz.getSimpleName().equals(((Activity) this.activities.peek()).getClass().getSimpleName())) {
				return true;
			}
		}
		return false;
	}

	public Activity getTopActivity() {
		if (this.activities.size() > 0) {
			return (Activity) this.activities.peek();
		}
		return null;
	}

	public void pushBackupActivity(Activity activity) {
		backupActivities.push(activity);
	}

	/**
	 * Walks down from the top and returns the highest entry not already finishing, or null if
	 * there is none.
	 */
	public Activity getTopRunningActivity() {
		for (int i = this.activities.size() - 1; i >= 0; i--) {
			Activity activity = (Activity) this.activities.get(i);
			if (!activity.isFinishing()) {
				return activity;
			}
		}
		return null;
	}
}
