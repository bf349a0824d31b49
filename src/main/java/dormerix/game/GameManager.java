package dormerix.game;

import dormerix.board.CareerStorage;
import dormerix.board.GameEngine;
import dormerix.graphics.Draw;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenu;
import dormerix.screens.SoundOptions;
import dormerix.screens.SplashScreen;
import dormerix.system.AppCanvas;
import dormerix.system.Application;
import dormerix.system.Constants;
import dormerix.system.MusicPlayer;
import dormerix.system.Screens;
import dormerix.ui.Controller;
import dormerix.view.Viewport;

import java.util.Random;
import java.util.Vector;

/**
 * Main game controller. Manages application state, the game loop,
 * input dispatch, font/text resources and display rendering.
 */
public final class GameManager {

    // Status line drawn at the bottom of the screen
    private static String statusText = new String();
    // Screen dimensions (updated each frame from the canvas)
    public static int screenWidth;
    public static int screenHeight;
    public static boolean paused = false;
    /**
     * Milliseconds left before playMenuMusic() runs, counted down by the clamped frame delta in
     * updateAndRender().
     */
    private static int pauseTimer = 0;
    // Global font references
    public static BitmapFont mainFont = null;
    private static BitmapFont menuFont = null;
    public static BitmapFont textFont = null;
    /** Localized text resource bundle */
    public static TextBundle gameTexts = null;
    /** Background music player */
    public static MusicPlayer music = new MusicPlayer();
    /** Platform-specific left soft key key code */
    public static int softKeyLeft = -6;
    /** Platform-specific right soft key key code */
    public static int softKeyRight = -7;

    private static boolean mainMenuShown = false;
    private static long lastMenuTime = 0;

    private static boolean ready = false;
    private static boolean loaded = false;
    private static boolean hasFocus = false;
    private static boolean debugMode = false;
    public static int selectedIndex = -1;
    public static int lastIndex = -1;
    /** Whether this is the first run */
    private static boolean firstRun = true;
    /** True while updating and drawing are suspended */
    public static boolean inputBlocked = false;

    private static Random random = new Random();

    // Framerate data
    private static boolean firstFrame = true;
    /** Set once startup has finished; touch events reach the game only while set.
     *  Cleared by disableRendering(). */
    public static boolean gameActive = false;

    // Application data (active game state)
    public static Viewport appData;

    // Delta time tracking
    private static long lastFrameTime;
    public static int frameDelta;
    private static long accumulatedTime;

    // Game state
    public static int gameState = 3; // STATE_TITLE
    private static long fpsWindowStart = 0;
    private static int frameCount = 0;
    private static Vector textLines = new Vector();

    /** Returns wall-clock time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Returns true if the game is in the title screen state. */
    public static boolean isTitleState() {
        return gameState == 3; // STATE_TITLE
    }

    /**
     * Returns the font for a given font index.
     * @param fontIndex 0=main font, 1=menu font, 2=text font
     */
    public static BitmapFont getFont(int fontIndex) {
        // After startGame() all three indices return the same BitmapFont instance; before it, all
        // return null.
        switch (fontIndex) {
            case 0: return mainFont;
            case 1: return menuFont;
            case 2: return textFont;
            default: return null;
        }
    }

    // -----------------------------------------------------------------------
    // Orientation detection
    // -----------------------------------------------------------------------

    /**
     * Returns true if the screen is wider than it is tall.
     */
    public static boolean isLandscape() {
        int diff = screenWidth - screenHeight;
        if (screenWidth == screenHeight) {
            return false;
        }
        // diff * -160 is negative exactly when width exceeds height, so a square or taller screen
        // counts as portrait.
        if (diff * -160 < 0) {
            return true;
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // Screen navigation
    // -----------------------------------------------------------------------

    /** Opens a pause menu as the current controller. */
    public static void showPauseMenu() {
        // Used by updateAndRender() when the screen turns landscape outside the title state and no
        // controller is current.
        PauseMenu pauseMenu = new PauseMenu();
        pauseMenu.setPrevious(null);
        Controller.setCurrent(pauseMenu);
    }

    /** Shows the title / main menu screen. */
    public static void showMenu() {
        Controller.setCurrent(new MainMenu());
        // Setting the title state makes playMenuMusic() pick the main menu tune.
        gameState = 3; // STATE_TITLE
    }

    /** Shows the sound options screen. */
    public static void showSoundOptions() {
        Controller.setCurrent(new SoundOptions());
    }

    /** Shows the splash screen. */
    public static void showSplash() {
        Controller.setCurrent(new SplashScreen());
    }

    public static void init() {
    }

    // -----------------------------------------------------------------------
    // Application lifecycle
    // -----------------------------------------------------------------------

    /**
     * Initialises the application on the first call; later calls resume it.
     */
    public static void startGame() {
        if (firstRun) {
            // Load fonts
            mainFont = new BitmapFont();
            // The font must be loaded before the text bundle, because TextBundle maps every
            // localized char through mainFont while reading.
            mainFont.load("/font.txt");
            menuFont = mainFont;
            textFont = mainFont;

            // Seed random number generator
            random.setSeed(10000000L);

            // Initialise subsystems
            Viewport.offsetX = Viewport.offsetY = 0;
            Screens.initStorage();
            Screens.loadSettings();
            CareerStorage.load();
            music.init();

            // Detect device language from platform property
            String deviceLocale;
            if ((deviceLocale = Application.getInstance().getProperty("Glu-Locale", "NULL")).compareTo("NULL") != 0) {
                Screens.languageIndex = 0; // language index 0 = English
                if (deviceLocale.compareTo("en") == 0) Screens.languageIndex = 0;
                if (deviceLocale.compareTo("de") == 0) Screens.languageIndex = 1;
                if (deviceLocale.compareTo("es") == 0) Screens.languageIndex = 2;
                if (deviceLocale.compareTo("it") == 0) Screens.languageIndex = 3;
                if (deviceLocale.compareTo("fr") == 0) Screens.languageIndex = 4;
                if (deviceLocale.compareTo("pt") == 0) Screens.languageIndex = 5;
                if (deviceLocale.compareTo("ptbr") == 0) Screens.languageIndex = 6;
            }

            // Load localized text bundle
            gameTexts = TextBundle.load("/gameTexts.EEE", Screens.languageIndex);
            Constants.init();

            // Initialise game loop timing
            lastFrameTime = System.currentTimeMillis();
            accumulatedTime = 0L;

            // From here on touches may reach the engine, and later calls take the resume path
            // below.
            gameActive = true;
            firstRun = false;

            if (gameTexts.getCount() == 1) {
                Screens.languageIndex = 0; // language index 0 = English
            }
            Screens.languageIndex = 0;
            LanguageMenu.languageChanged = true;

            // Show initial menu
            Controller.setCurrent(new LanguageMenu());
            return;
        }

        // Resuming from pause
        ((AppCanvas) Application.canvas).resumed = true;
        // Resume background music
        if (music != null && !((AppCanvas) Application.canvas).musicSuspended) {
            playMenuMusic();
        }
        ((AppCanvas) Application.canvas).musicSuspended = false;
        inputBlocked = false;
    }

    /**
     * Loads application state data (main game engine instance).
     * @return 1 on success, 0 on failure
     */
    public static int loadAppData() {
        // appData is replaced before loading, so on failure it still holds the engine whose load
        // returned 0.
        appData = new GameEngine();
        if (appData.load() == 0) {
            return 0;
        }
        System.out.println("ApplicationData.loadApp()... OK");
        gameState = 3; // STATE_TITLE
        return 1;
    }

    /**
     * Returns true if the application is ready to accept player input.
     */
    public static boolean isInputEnabled() {
        // paused short-circuits before the canvas is consulted.
        if (paused) return false;
        return ((AppCanvas) Application.canvas).isInputEnabled();
    }

    /**
     * Returns true if the application input handler is in an active state.
     */
    public static boolean isInputActive() {
        if (paused) return false;
        return ((AppCanvas) Application.canvas).isInputActive();
    }

    // -----------------------------------------------------------------------
    // Lifecycle and state transitions
    // -----------------------------------------------------------------------

    /** Suspends updating and drawing. */
    public static void pauseGame() {
        // This only stops updating and drawing; updateAndRender() still dispatches queued input
        // and advances the music timer.
        inputBlocked = true;
    }

    /** Starts or resumes menu background music. */
    public static void playMenuMusic() {
        if (Screens.musicEnabled) {
            if (isTitleState()) {
                music.play("/mainmenu.mid");
            } else {
                music.play("/galaxy_3.mid");
            }
        }
    }

    /** Resumes updating and, after startup, restarts the music one second later. */
    public static void resumeGame() {
        // Music restarts through pauseTimer after 1000 ms of frame time. Each frame counts at most
        // 100 ms, so that takes at least ten frames. Before startup finishes nothing is scheduled.
        inputBlocked = false;
        if (!firstRun) {
            pauseTimer = 1000;
        }
    }

    /** Saves all persistent state and stops music. */
    public static void pauseAll() {
        // Settings and career progress are written before the music stops.
        Screens.saveSettings();
        CareerStorage.save();
        if (music != null) {
            music.stop();
        }
    }

    /** Saves as pauseAll does and ends the MIDlet. */
    public static void exitApp() {
        Application.getInstance().destroyApp(true);
        Application.getInstance().notifyDestroyed();
    }

    /** Clears the game-active flag. */
    public static void disableRendering() {
        gameActive = false;
    }

    // -----------------------------------------------------------------------
    // Main game loop
    // -----------------------------------------------------------------------

    public static void updateAndRender() {
        // Update screen dimensions every frame
        // The size is re-read every frame so that rotation is picked up.
        screenWidth = Application.canvas.getWidth();
        screenHeight = Application.canvas.getHeight();

        // Landscape mode: drop all input and display rotation message
        if (isLandscape()) {
            // In landscape all queued input is discarded, and this frame does no update, dispatch
            // or music countdown.
            InputQueue.clearKeyEvents();
            InputQueue.clearTouches();

            // The fields are swapped so they keep their portrait meaning. On a 320x240 canvas
            // screenWidth becomes 240 and screenHeight 320, and the fill below covers 320 by 240,
            // the real canvas size. Until the next frame, isLandscape() reads these swapped values
            // and returns false.
            screenHeight = Application.canvas.getWidth();

            screenWidth = Application.canvas.getHeight();

            if (gameState != 3 && Controller.getCurrent() == null) {
                showPauseMenu();
            }

            Draw.setColor(0);
            Draw.setClip(0, 0, screenHeight, screenWidth);
            Draw.fillRect(0, 0, screenHeight, screenWidth);

            String rotationMsg = gameTexts.getLocalized(Screens.languageIndex, "ID_NO_LANDSCAPE");
            textLines = Painter.wrapText(rotationMsg, mainFont.mapText("+"), screenHeight, 0);
            // Lines are centred horizontally and run downward from the vertical middle.
            int centerX = screenHeight / 2;
            int centerY = screenWidth / 2;

            int lineHeight = mainFont.getHeight();
            for (int i = 0; i < textLines.size(); i++) {
                String s = (String) textLines.elementAt(i);
                Painter.drawString(s, centerX, centerY + lineHeight * i, 17, 0);
            }

            Draw.refresh();
            return;
        }

        // Frame rate tracking
        frameCount++;
        if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
            fpsWindowStart = System.currentTimeMillis();
            frameCount = 0;
        }

        long dt;
        long updateDelta;
        // The first frame gets a zero delta. Later frames are capped so that a stall never
        // advances the game by more than 100 ms; a 350 ms gap counts as 100.
        if (firstFrame) {
            firstFrame = false;
            accumulatedTime = 0L;
            updateDelta = System.currentTimeMillis();
            lastFrameTime = updateDelta;
            dt = updateDelta;
            updateDelta = updateDelta - lastFrameTime;
        } else {
            dt = System.currentTimeMillis();
            updateDelta = dt - lastFrameTime;
            // Clamp long frames to 100 ms
            if (updateDelta > 100L) {
                updateDelta = 100L;
            }
        }
        frameDelta = (int) updateDelta;
        accumulatedTime += updateDelta;
        // Timing advances even while inputBlocked is set.
        lastFrameTime = dt;

        if (!inputBlocked) {
            if (!inputBlocked) {
                // Game state: gameplay engine update
                if (gameState == 4) {
                    appData.update((int) updateDelta);
                }

                // Controller (menu/title) update
                if (Controller.getCurrent() != null) {
                    Controller.getCurrent().prepareFrame();
                    Controller.getCurrent().updateInput();
                    Controller.getCurrent().update((int) updateDelta);
                }

                // Render game engine
                if (gameState == 4) {
                    appData.render();
                }

                // Render menu overlay
                if (Controller.getCurrent() != null) {
                    Controller.getCurrent().render();
                }

                // Status line
                if (statusText != null && statusText.length() > 0) {
                    // The status line is centred horizontally, two font heights above the bottom
                    // edge.
                    Painter.drawString(statusText, screenWidth >> 1, screenHeight - 2 * mainFont.getHeight(), 3, 0);
                }

                Draw.refresh();
            } else {
                lastFrameTime = System.currentTimeMillis();
                accumulatedTime = 0L;

                if (Controller.getCurrent() != null) {
                    Controller.getCurrent().prepareFrame();
                    Controller.getCurrent().updateInput();
                    Controller.getCurrent().update((int) updateDelta);
                }
                if (Controller.getCurrent() != null) {
                    Controller.getCurrent().render();
                }
                if (statusText != null && statusText.length() > 0) {
                    Painter.drawString(statusText, screenWidth >> 1, screenHeight - 2 * mainFont.getHeight(), 3, 0);
                }
                Draw.refresh();
            }
        } else {
            // Suspended: keep the clock current so no time piles up
            lastFrameTime = System.currentTimeMillis();
            accumulatedTime = 0L;
        }

        // Dispatch buffered key events to the controller
        while (true) {
            KeyEvent keyEvent = InputQueue.nextKeyEvent(false);
            if (keyEvent == null) break;

            boolean eventHandled = false;
            if (Controller.getCurrent() != null) {
                eventHandled = Controller.getCurrent().handleKey(keyEvent);
            }
            if (!eventHandled && appData != null && Controller.getCurrent() != null) {
                if (Controller.getCurrent().screenId == 1001) { // CONTROLLER_INGAME
                    appData.handleKey(keyEvent);
                }
            }
            InputQueue.removeKeyEvent();
        }

        // Dispatch buffered touch events
        InputQueue.clearKeyEvents();
        while (true) {
            Touch touchEvent = InputQueue.nextTouch(false);
            if (touchEvent == null) break;

            boolean eventHandled = false;
            if (Controller.getCurrent() != null) {
                eventHandled = Controller.getCurrent().handleTouch(touchEvent);
            }
            // Unhandled touches reach the engine only in state 4 and while gameActive is set.
            if (!eventHandled && appData != null && gameActive && gameState == 4) {
                appData.handleTouch(touchEvent);
            }
            InputQueue.removeTouch();
        }
        InputQueue.clearTouches();

        // Switch to the next controller once the current one has finished
        if (Controller.getCurrent() != null && Controller.getCurrent().isFinished()) {
            // getNext() may return null, which leaves no current controller; start() is called
            // only on a non-null successor.
            Controller nextController;
            Controller.setCurrent(nextController = Controller.getCurrent().getNext());
            if (nextController != null) {
                nextController.start();
            }
        }

        // Delayed music restart
        if (pauseTimer > 0) {
            // The countdown uses the clamped delta, so it also runs while inputBlocked is set.
            pauseTimer -= (int) updateDelta;
            if (pauseTimer <= 0) {
                pauseTimer = 0;
                playMenuMusic();
            }
        }
    }
}
