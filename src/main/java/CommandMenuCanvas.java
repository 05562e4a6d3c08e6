/*
 * Full-screen canvas that draws a downloaded image with an optional title bar and a pop-up list of
 * menu commands along the bottom edge. A response delivered through onData supplies the image, the
 * title and up to ten commands, which addCommand keeps sorted by priority. Key presses open or
 * close the menu, move the highlight and run a command by handing it to the registered
 * CommandListener, after which the menu closes. The menuOpen flag and selectedIndex are shared by
 * keyPressed, executeCommand and paint, so each change to them is followed by a repaint.
 */
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CommandMenuCanvas extends Canvas implements ResponseListener {

    /**
     * Holds only MenuCommand objects, in ascending priority order; list position i is shown as
     * item i + 1.
     */
    private Vector commands = new Vector();
    /**
     * Kept here as well as on the Canvas so executeCommand can dispatch to it directly; while it
     * is null, commands are not run.
     */
    private CommandListener commandListener;
    private Image image;
    private String title;
    private boolean menuOpen;
    /**
     * Highlighted row; it becomes -1 when the list is empty and DOWN is pressed, and
     * executeCommand rejects that index.
     */
    private int selectedIndex;

    public CommandMenuCanvas(BrowserLink link) {
        super();
        setFullScreenMode(true);
    }

    /**
     * Inserts before the first entry with a strictly higher priority, so equal priorities keep
     * arrival order: priorities [1, 3] plus a new 2 gives [1, 2, 3]. Commands that are not
     * MenuCommand are dropped and never reach the Canvas.
     */
    public final void addCommand(Command command) {
        if (command instanceof MenuCommand) {
            MenuCommand menuCommand = (MenuCommand) command;

            for (int i = 0; i < commands.size(); i++) {
                MenuCommand c = (MenuCommand) commands.elementAt(i);

                if (c.getPriority() > menuCommand.getPriority()) {
                    commands.insertElementAt(menuCommand, i);
                    return;
                }
            }

            commands.addElement(menuCommand);
        }
    }

    private void executeCommand(int i) {
        // Returns while the menu is closed, with no listener, or with an index outside the list,
        // so FIRE on a closed menu does nothing.
        if (!menuOpen || commandListener == null || i < 0 || i >= commands.size()) {
            return;
        }

        MenuCommand command = (MenuCommand) commands.elementAt(i);
        commandListener.commandAction(command, this);
        menuOpen = false;
        repaint();
    }

    /**
     * Only image responses are handled; any other content type leaves the canvas unchanged.
     */
    public final void onData(Hashtable data, String contentType, long length, InputStream is) {
        if (contentType.startsWith("image")) {
            // Reads indexed keys Text0 to Text9 and stops at the first index missing either Text
            // or Uri, so a gap hides all later entries.
            for (int i = 0; i < 10; i++) {
                String text = (String) data.get("Text" + i);
                String uri = (String) data.get("Uri" + i);

                if (text == null || uri == null) {
                    break;
                } else {
                    int type = BrowserLink.parseInt((String) data.get("Type" + i), -1);

                    // A missing or unparsable Type gives -1 and, like any value outside 1 to
                    // Command.ITEM, becomes ITEM; a Type of "9" is stored as ITEM.
                    if (type <= 0 || type > Command.ITEM) {
                        type = Command.ITEM;
                    }

                    addCommand(new MenuCommand(null, type, BrowserLink.parseInt((String) data.get("Priority" + i), 0), uri, (String) data.get("Target" + i), text));
                }
            }

            setTitle((String) data.get("Title"));

            // A stream that cannot be decoded leaves the previous image in place.
            try {
                image = Image.createImage(is);
            } catch (Exception e) {
            }
        }
    }

    public final void onFinish() {
    }

    public final void onStart() {
    }

    protected final void keyPressed(int keyCode) {
        // While the menu is open, keys 1 to 9 pick an item directly: KEY_NUM3 gives index 2. A
        // digit beyond the list size falls through to the game-action handling below.
        if (menuOpen && (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)) {
            int i = keyCode - Canvas.KEY_NUM1;

            if (i >= 0 && i < commands.size()) {
                executeCommand(i);
                return;
            }
        }

        // UP and DOWN clamp selectedIndex to the list and change it even while the menu is closed.
        switch (getGameAction(keyCode)) {
            case UP:
                if (--selectedIndex < 0) {
                    selectedIndex = 0;
                }

                repaint();
                break;

            case DOWN:
                if (++selectedIndex >= commands.size()) {
                    selectedIndex = commands.size() - 1;
                }

                repaint();
                break;

            case FIRE:
                executeCommand(selectedIndex);
                break;

            case LEFT:
            case RIGHT: {
                break;
            }

            default: {
                // Keys with no game action toggle the menu, except digits, which are ignored here.
                switch (keyCode) {
                    case KEY_NUM0:
                    case KEY_NUM1:
                    case KEY_NUM2:
                    case KEY_NUM3:
                    case KEY_NUM4:
                    case KEY_NUM5:
                    case KEY_NUM6:
                    case KEY_NUM7:
                    case KEY_NUM8:
                    case KEY_NUM9:
                        break;

                    default:
                        menuOpen = !menuOpen;
                        repaint();
                        break;
                }
            }
        }
    }

    protected final void paint(Graphics graphics) {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        Font font = graphics.getFont();
        // The title bar, each menu row and the closed-menu soft key share this height of font
        // height plus 6 pixels, with text drawn 3 pixels below the top of its band.
        int softkeyHeight = font.getHeight() + 6;

        graphics.setColor(0);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);

        if (image != null) {
            // Centered by offsetting half the difference between canvas and image size; an image
            // larger than the canvas gets negative coordinates and is clipped.
            graphics.drawImage(image, (canvasWidth - image.getWidth()) / 2, (canvasHeight - image.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (title != null) {
            graphics.setColor(0x333333);
            graphics.fillRect(0, 0, canvasWidth, softkeyHeight);

            int titleWidth = font.stringWidth(title);

            graphics.setColor(0xFFFFFF);
            graphics.drawString(title, (canvasWidth - titleWidth) / 2, 3, Graphics.TOP | Graphics.LEFT);
        }

        if (menuOpen) {
            // The first pass finds the widest numbered label so every row gets the same width,
            // plus 10 pixels of padding.
            int titleWidth = 0;

            int itemHeight = font.getHeight() + 6;

            for (int i = 0; i < commands.size(); i++) {
                MenuCommand command = (MenuCommand) commands.elementAt(i);
                String title = (i + 1) + ".  " + command.getLabel();
                int x = font.stringWidth(title);

                if (x > titleWidth) {
                    titleWidth = x;
                }
            }

            // Rows are stacked so the last one ends at the bottom edge: three commands with a
            // 20-pixel row height start at canvasHeight - 60.
            int y = canvasHeight - (commands.size() * itemHeight);

            for (int i = 0; i < commands.size(); i++) {
                MenuCommand command = (MenuCommand) commands.elementAt(i);
                String title = (i + 1) + ".  " + command.getLabel();

                if (selectedIndex == i) {
                    graphics.setColor(0xDDDDDD);
                } else {
                    graphics.setColor(0xFFFFFF);
                }

                graphics.fillRect(0, y, titleWidth + 10, itemHeight);

                if (selectedIndex == i) {
                    graphics.setColor(0xFF0000);
                } else {
                    graphics.setColor(0x888888);
                }

                graphics.drawRect(0, y, titleWidth + 10, itemHeight - 1);

                if (selectedIndex == i) {
                    graphics.setColor(0xFF000000);
                } else {
                    graphics.setColor(0x000000);
                }

                graphics.drawString(title, 5, y + 3, Graphics.TOP | Graphics.LEFT);
                y += itemHeight;
            }
        } else {
            graphics.setColor(0);
            // Closed menu: a black strip across the bottom with a grey "Menu" tab at the left,
            // finished by a 20-pixel triangle on its right side.
            graphics.fillRect(0, canvasHeight - softkeyHeight, canvasWidth, softkeyHeight);

            final String MENU = "Menu";
            int menuWidth = font.stringWidth(MENU);

            graphics.setColor(0x333333);
            graphics.fillRect(0, canvasHeight - softkeyHeight, menuWidth + 10, softkeyHeight);
            graphics.fillTriangle(menuWidth + 10, canvasHeight - softkeyHeight, menuWidth + 10, canvasHeight, menuWidth + 10 + 20, canvasHeight);

            graphics.setColor(0xFFFFFF);
            graphics.drawString(MENU, 5, canvasHeight - softkeyHeight + 3, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setCommandListener(CommandListener commandListener) {
        super.setCommandListener(commandListener);
        this.commandListener = commandListener;
    }

    /**
     * The title is drawn by paint, so the Canvas title is cleared to keep the platform from
     * showing it too.
     */
    public final void setTitle(String title) {
        this.title = title;
        super.setTitle(null);
    }
}
