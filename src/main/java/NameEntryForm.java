import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Form that writes the entered name into the game's playerName when confirm is chosen; confirmed
 * stays true after the first confirm.
 */
class NameEntryForm extends Form implements CommandListener {
  Command confirmCommand = new Command("confirm",Command.SCREEN , 1);
  StringItem messageItem = null;
  /**
   * At most 4 characters, so the padding switch below covers every shorter trimmed length; a
   * 4-character name is left as entered.
   */
  TextField nameField = new TextField("please input your name：", null, 4,TextField.EMAILADDR) ;

  boolean confirmed=false;
  GameCanvas game;


  /**
   * Constructor.
   * @param game the game whose player name is set on confirm
   * @param formTitle a String for the title of this Form; if null is specified, no title is used
   * @param message a String used to ask user to enter her name
   */
  public NameEntryForm(GameCanvas game, String formTitle, String message) {
    super(formTitle);
    messageItem = new StringItem("", message);
    append(messageItem);
    append(nameField);
    this.game=game;

    addCommand(confirmCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == confirmCommand) {
      game.playerName=nameField.getString().trim();
      // Pad short names with spaces to a fixed display width
      switch(game.playerName.trim().length()){
        case 0: game.playerName=new StringBuffer().append(game.playerName).append("        ").toString();
        break;
        case 1: game.playerName=new StringBuffer().append(game.playerName).append("      ").toString();
        break;
        case 2: game.playerName=new StringBuffer().append(game.playerName).append("    ").toString();
        break;
        case 3: game.playerName=new StringBuffer().append(game.playerName).append("  ").toString();
        break;
      }
      confirmed=true;
    }
  }
}
