/*
 * On start, creates the game loop and canvas, links them, starts the loop thread and shows the
 * canvas. quit shuts down through the most recently constructed instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class bishiMIDlet extends MIDlet {
	private GameCanvas gameCanvas = null;
	private GameThread gameThread = null;
	private static bishiMIDlet instance;

	public bishiMIDlet() {
		instance = this;
	}

	public void startApp() {
		gameThread = new GameThread();
		gameCanvas = new GameCanvas(gameThread, this);
		gameThread.setModel(gameCanvas);
		gameThread.start();

		Display display = Display.getDisplay(this);
		display.setCurrent(gameCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
}
