/*
 * Parse exception that keeps its own copy of the sniff failures and appends them to the message
 * whenever there are any.
 */
package unnamed;

/** Parse exception whose message lists the failures recorded while sniffing. */
public final class SniffFailureException extends MediaParseException {

	/** Failures recorded during sniffing. */
	public final ItemList sniffFailures;

	public SniffFailureException(String message, ItemCollection sniffFailures) {
		super(message, null, false, 1);
		this.sniffFailures = ItemList.copyOf(sniffFailures);
	}

	@Override
	public final String getMessage() {
		String message = super.getMessage();
		ItemList failures = sniffFailures;
		// With no recorded failures the base message is returned unchanged.
		if (failures.isEmpty()) return message;
		String failuresText = String.valueOf(failures);
		// The builder is presized for the result; the 17 is the length of the separator, a newline
		// plus the 16 characters of "sniff failures: ".
		return TextUtil.concat(message, "\nsniff failures: ", failuresText,
				new StringBuilder(message.length() + 17 + failuresText.length()));
	}
}
