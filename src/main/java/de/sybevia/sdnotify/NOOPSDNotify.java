package de.sybevia.sdnotify;

/**
 * Used without a notify socket: sends nothing and answers <code>true</code>, so the calls go through.
 */
class NOOPSDNotify extends ActualSDNotify {

	@Override
	boolean send(String message) {
		// Only send is replaced, so the message building stays shared with ActualSDNotify.
		return true;
	}

}
