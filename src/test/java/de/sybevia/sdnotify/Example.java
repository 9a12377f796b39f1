package de.sybevia.sdnotify;

import java.time.Duration;

/** Example service: prints what each call answers. */
public class Example {

	/** @param args The status text */
	public static void main(String[] args) {
		SDNotify notify = SDNotify.create();
		System.out.println("ready " + notify.ready());
		// Arguments are joined with single spaces into one status line.
		System.out.println("status " + notify.status(String.join(" ", args)));
		// Thirty seconds goes out as EXTEND_TIMEOUT_USEC=30000000.
		System.out.println("extendTimeout " + notify.extendTimeout(Duration.ofSeconds(30)));
		System.out.println("stopping " + notify.stopping());
	}

}
