package de.meldatix.command;

/**
 * Holds two values that belong together, such as a command method and its Command annotation.
 */
public final class Pair<First, Second> {

	private final First first;
	private final Second second;

	/**
	 * Nothing checks for null, so either value may be null.
	 */
	public Pair(First first, Second second) {
		this.first = first;
		this.second = second;
	}

	public First getFirst() {
		return first;
	}

	public Second getSecond() {
		return second;
	}

}
