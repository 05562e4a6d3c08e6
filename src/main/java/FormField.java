import javax.microedition.lcdui.TextField;

/**
 * A text field of a portal form, sent as name=value by FormSubmitListener.
 */
final class FormField extends TextField {
	private final String name;

	FormField(String name, String label) {
		super(label, "", 64, TextField.ANY);
		this.name = name;
	}

	String getName() {
		return name;
	}

	String getValue() {
		return getString();
	}
}
