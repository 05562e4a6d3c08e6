/*
 * Gathers the name and value of each FormField stored in this list into one parameter string when
 * an item command fires, replaces the owner's contents with a wait message and sends the request.
 * The method decides the transport: "post" in any letter case sends the string as the POST body,
 * while null or any other value loads the url with the string appended after "?".
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class FormSubmitListener extends Vector implements ItemCommandListener {

    private final String method;
    private final String url;
    private final BrowserLink owner;

    public FormSubmitListener(BrowserLink owner, String method, String url) {
        this.owner = owner;
        this.method = method;
        this.url = url;
    }

    public final void commandAction(Command command, Item item) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size(); i++) {
            Object o = elementAt(i);

            if (o instanceof FormField) {
                FormField field = (FormField) o;
                BrowserLink.appendParam(sb, field.getName(), field.getValue());
            }
        }

        owner.deleteAll();
        owner.append("Please wait.");

        if (method != null && method.toLowerCase().equals("post")) {
            owner.post(url, sb.toString());
        } else {
            owner.load(url + "?" + sb.toString());
        }
    }
}
