package dormerix.board;

import dormerix.game.Dice;
import dormerix.game.GameManager;
import dormerix.view.Viewport;
import java.util.Vector;

public final class Board {

    public static int gridWidth = 15;
    public static int gridHeight = 15;
    public static float cellWidth = 32f;
    public static float cellHeight = 32f;
    public static float originX = 0f;
    public static float originY = 400f - cellHeight * (float) 8;

    public static Vector words = new Vector();

    public static char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '-' };
    private static int[] letterCounts = {};
    private static int[] letterPoints = {};

    private static char[][] bonusGrid;
    private static Tile[][] tiles;
    private static Vector tileBag;
    public static Tile[] wordTiles = new Tile[gridWidth];
    public static int wordLength = 0;
    private static String pendingText = new String();
    private static char[] wordChars = new char[16];
    public static String statusMessage = new String();
    /** The last word checked, and the number of a word the rules refused. */
    public static String lastWord = "";
    public static int wordNumber = 0;
    private static int[][] visited = new int[gridWidth][gridHeight];

    public static void setDistribution(int distribution) {
        if (distribution == 0) {
            BoardRules.setting = 8;
            letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '-' };
            letterCounts = new int[] { 9, 2, 2, 4, 12, 2, 3, 2, 9, 1, 1, 4, 2, 6, 8, 2, 1, 6, 4, 6, 4, 2, 2, 1, 2, 1, 2 };
            letterPoints = new int[] { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10, 0 };
        } else if (distribution == 1) {
            BoardRules.setting = 8;
            letters = new char[] { };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 2) {
            BoardRules.setting = 8;
            letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '-' };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 3) {
            BoardRules.setting = 8;
            letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'Z', '-' };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 4) {
            BoardRules.setting = 8;
            letters = new char[] { };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 5) {
            BoardRules.setting = 8;
            letters = new char[] { };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 6) {
            BoardRules.setting = 8;
            letters = new char[] { };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else if (distribution == 7) {
            BoardRules.setting = 15;
            letters = new char[] { };
            letterCounts = new int[] { };
            letterPoints = new int[] { };
        } else {
            BoardRules.setting = 15;
        }
    }

    public static void resetBoard() {

        originY=400f - cellHeight * 8f;
        if (GameManager.screenWidth==176) {originY=370f - cellHeight * 8f;}
        if ((GameManager.screenWidth==240)&&(GameManager.screenHeight==320)) {
            originY=348f - cellHeight * 8f;
        }
        if ((GameManager.screenWidth==240)&&(GameManager.screenHeight==400)) {
            originY=348f - cellHeight * 8f;
        }
        if ((GameManager.screenWidth==360)&&(GameManager.screenHeight==640)) {
            originY=320f - cellHeight * 8f;
        }
        if ((GameManager.screenWidth==320)&&(GameManager.screenHeight==240)) {
            originY=416f - cellHeight * 8f;
        }

        bonusGrid = new char[gridWidth][gridHeight];
        tiles = new Tile[gridWidth][gridHeight];
        for (int y = 0; y < gridWidth; ++y) {
            for (int x = 0; x < gridHeight; ++x) {
                bonusGrid[y][x] = '\u0001';
                tiles[y][x] = null;
            }
        }

        // centre star, doubles the word
        bonusGrid[7][7] = '\u000b';

        // 3WORD bonus
        bonusGrid[0][0] = '\u001f';
        bonusGrid[7][0] = '\u001f';
        bonusGrid[14][0] = '\u001f';
        bonusGrid[0][7] = '\u001f';
        bonusGrid[14][7] = '\u001f';
        bonusGrid[0][14] = '\u001f';
        bonusGrid[7][14] = '\u001f';
        bonusGrid[14][14] = '\u001f';

        // 2WORD bonus
        bonusGrid[1][1] = '\u0015';
        bonusGrid[2][2] = '\u0015';
        bonusGrid[3][3] = '\u0015';
        bonusGrid[4][4] = '\u0015';

        bonusGrid[1][13] = '\u0015';
        bonusGrid[2][12] = '\u0015';
        bonusGrid[3][11] = '\u0015';
        bonusGrid[4][10] = '\u0015';

        bonusGrid[13][1] = '\u0015';
        bonusGrid[12][2] = '\u0015';
        bonusGrid[11][3] = '\u0015';
        bonusGrid[10][4] = '\u0015';

        bonusGrid[13][13] = '\u0015';
        bonusGrid[12][12] = '\u0015';
        bonusGrid[11][11] = '\u0015';
        bonusGrid[10][10] = '\u0015';

        // 3LETTER bonus
        bonusGrid[5][1] = '\u0003';
        bonusGrid[9][1] = '\u0003';

        bonusGrid[1][5] = '\u0003';
        bonusGrid[5][5] = '\u0003';
        bonusGrid[9][5] = '\u0003';
        bonusGrid[13][5] = '\u0003';

        bonusGrid[1][9] = '\u0003';
        bonusGrid[5][9] = '\u0003';
        bonusGrid[9][9] = '\u0003';
        bonusGrid[13][9] = '\u0003';

        bonusGrid[5][13] = '\u0003';
        bonusGrid[9][13] = '\u0003';

        // 2LETTER bonus
        bonusGrid[6][6] = '\u0002';
        bonusGrid[8][6] = '\u0002';
        bonusGrid[6][8] = '\u0002';
        bonusGrid[8][8] = '\u0002';

        bonusGrid[3][0] = '\u0002';
        bonusGrid[11][0] = '\u0002';
        bonusGrid[6][2] = '\u0002';
        bonusGrid[7][3] = '\u0002';
        bonusGrid[8][2] = '\u0002';

        bonusGrid[3][14] = '\u0002';
        bonusGrid[11][14] = '\u0002';
        bonusGrid[6][12] = '\u0002';
        bonusGrid[7][11] = '\u0002';
        bonusGrid[8][12] = '\u0002';

        bonusGrid[0][3] = '\u0002';
        bonusGrid[0][11] = '\u0002';
        bonusGrid[2][6] = '\u0002';
        bonusGrid[3][7] = '\u0002';
        bonusGrid[2][8] = '\u0002';

        bonusGrid[14][3] = '\u0002';
        bonusGrid[14][11] = '\u0002';
        bonusGrid[12][6] = '\u0002';
        bonusGrid[11][7] = '\u0002';
        bonusGrid[12][8] = '\u0002';

        tileBag = new Vector();
        for (int i = 0; i < letters.length; ++i) {
            for (int j = 0; j < letterCounts[i]; ++j) {
                Tile tile = new Tile(letters[i], letterPoints[i]);
                tile.code = 10000;
                tileBag.addElement(tile);
            }
        }
    }

    public static int remainingTiles() {
        return tileBag.size();
    }

    public static Tile drawTile() {
        int index = Dice.nextInt(tileBag.size());
        Tile tile = (Tile) tileBag.elementAt(index);
        tileBag.removeElementAt(index);
        return tile;
    }

    public static void returnTile(Tile tile) {
        tile.code = 10000;
        tile.owner = null;
        tileBag.addElement(tile);
    }

    public static boolean hasNeighbour(int col, int row) {
        if (tiles[col][row] == null) {
            if (col - 1 >= 0 && tiles[col - 1][row] != null) {
                return true;
            }
            if (col + 1 < gridWidth && tiles[col + 1][row] != null) {
                return true;
            }
            if (row - 1 >= 0 && tiles[col][row - 1] != null) {
                return true;
            }
            if (row + 1 < gridHeight && tiles[col][row + 1] != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean placeTile(Tile tile, int col, int row) {
        if (tiles[col][row] == null) {
            tile.code = row * gridWidth + col + 0;
            tiles[col][row] = tile;
            return true;
        }
        return false;
    }

    public static Tile getTile(int col, int row) {
        return tiles[col][row];
    }

    public static void clearCell(int col, int row) {
        tiles[col][row] = null;
    }

    public static void removeTile(Tile tile) {
        int code = tile.code;
        int col = code % gridWidth;
        int row = code / gridWidth;
        tiles[col][row] = null;
    }

    public static int countNewTiles() {
        int count = 0;
        for (int x = 0; x < gridWidth; ++x) {
            for (int y = 0; y < gridHeight; ++y) {
                if (tiles[x][y] != null && tiles[x][y].owner != null) {
                    ++count;
                }
            }
        }
        return count;
    }

    private static int countTiles() {
        int count = 0;
        for (int x = 0; x < Board.gridWidth; ++x) {
            for (int y = 0; y < Board.gridHeight; ++y) {
                if (tiles[x][y] != null) {
                    ++count;
                }
            }
        }
        return count;
    }

    public static void redrawTiles() {
        GameAssets.drawBoard();
        for (int y = 0; y < gridWidth; ++y) {
            for (int x = 0; x < gridHeight; ++x) {
                if (tiles[y][x] != null) {
                    GameAssets.drawTileOnBoard(tiles[y][x], y, x);
                }
            }
        }
    }

    private static boolean collectHorizontalWord(int col, int row) {
        if (col - 1 >= 0 && tiles[col - 1][row] != null) {
            return true;
        }
        if (col + 1 < gridWidth && tiles[col + 1][row] != null) {
            wordChars[0] = tiles[col][row].displayLetter;
            wordChars[1] = tiles[col + 1][row].displayLetter;
            int i = 2;
            while (col + i < gridWidth && tiles[col + i][row] != null) {
                wordChars[i] = tiles[col + i][row].displayLetter;
                i++;
            }
            BoardRules.now();
            return true;
        }
        return true;
    }

    private static boolean collectVerticalWord(int col, int row) {
        if (row - 1 >= 0 && tiles[col][row - 1] != null) {
            return true;
        }
        if (row + 1 < gridHeight && tiles[col][row + 1] != null) {
            wordChars[0] = tiles[col][row].displayLetter;
            wordChars[1] = tiles[col][row + 1].displayLetter;
            int i = 2;
            while (row + i < gridHeight && tiles[col][row + i] != null) {
                wordChars[i] = tiles[col][row + i].displayLetter;
                i++;
            }
            BoardRules.now();
            return true;
        }
        return true;
    }

    private static int scoreHorizontalWord(int col, int row) {
        if (col - 1 >= 0 && tiles[col - 1][row] != null) {
            return 0;
        }

        int endCol = col;
        if (col + 1 < gridWidth && tiles[col + 1][row] != null) {
            endCol = col + 1;
            int i = 2;
            while (col + i < gridWidth && tiles[col + i][row] != null) {
                endCol++;
                i++;
            }
        }
        if (endCol > col) {
            int wordPoints = 0;
            int wordMultiplier = 1;
            boolean hasTiles = false;
            for (int c = col; c <= endCol; c++) {
                if (tiles[c][row].owner != null) {
                    hasTiles = true;
                    if (bonusGrid[c][row] == '\u0015') {
                        wordMultiplier <<= 1;
                    } else if (bonusGrid[c][row] == '\u001f') {
                        wordMultiplier *= bonusGrid[c][row] / 10;
                    } else if (bonusGrid[c][row] == '\u000b') {
                        wordMultiplier <<= 1;
                    }
                }
            }
            if (!hasTiles) {
                return 0;
            }
            System.out.println(new StringBuffer().append("Word horiz at: ").append(col).append("").append(row).append(" - ").append(endCol).append("").append(row).append("  multi = ").append(wordMultiplier).toString());
            for (int k = col; k <= endCol; k++) {
                int points = tiles[k][row].score;
                System.out.print(new StringBuffer().append("letter ").append(tiles[k][row].letter).append(" points = ").append(points).toString());
                if (tiles[k][row].owner != null) {
                    if (bonusGrid[k][row] == '\u0002') {
                        points *= bonusGrid[k][row] % 10;
                        System.out.print("");
                    } else if (bonusGrid[k][row] == '\u0003') {
                        points *= bonusGrid[k][row] % 10;
                        System.out.print("");
                    }
                }
                wordPoints += points;
                System.out.println(" ");
            }

            wordPoints *= wordMultiplier;
            char[] expanded = new char[32];
            int charIdx = 0;
            for (int k = col; k <= endCol; k++) {
                char letter;
                if ((letter = tiles[k][row].displayLetter) == 20) {
                    expanded[charIdx] = 'C';
                    charIdx++;
                    expanded[charIdx] = 'H';
                    charIdx++;
                } else if (letter == 21) {
                    expanded[charIdx] = 'L';
                    charIdx++;
                    expanded[charIdx] = 'L';
                    charIdx++;
                } else if (letter == (char)22) {
                    expanded[charIdx] = 'R';
                    charIdx++;
                    expanded[charIdx] = 'R';
                    charIdx++;
                } else {
                    expanded[charIdx] = letter;
                    charIdx++;
                }
            }
            String word = String.valueOf(expanded, 0, charIdx);
            words.addElement(word);
            System.out.println(new StringBuffer().append("ADD NEW WORD: ").append(word).toString());
            return wordPoints;
        }
        return 0;
    }

    private static int scoreVerticalWord(int col, int row) {
        if (row - 1 >= 0 && tiles[col][row - 1] != null) {
            return 0;
        }
        int endRow = row;
        if (row + 1 < gridHeight && tiles[col][row + 1] != null) {
            endRow = row + 1;
            int i = 2;
            while (row + i < gridHeight && tiles[col][row + i] != null) {
                endRow++;
                i++;
            }
        }
        if (endRow > row) {
            int wordPoints = 0;
            int wordMultiplier = 1;
            boolean hasTiles = false;
            for (int r = row; r <= endRow; r++) {
                if (tiles[col][r].owner != null) {
                    hasTiles = true;
                    if (bonusGrid[col][r] == '\u0015') {
                        wordMultiplier <<= 1;
                    } else if (bonusGrid[col][r] == '\u001f') {
                        wordMultiplier *= bonusGrid[col][r] / 10;
                    } else if (bonusGrid[col][r] == '\u000b') {
                        wordMultiplier <<= 1;
                    }
                }
            }
            if (!hasTiles) {
                return 0;
            }
            System.out.println(new StringBuffer().append("Word vert at: ").append(col).append("").append(row).append(" - ").append(col).append("").append(endRow).append("  multi = ").append(wordMultiplier).toString());
            for (int k = row; k <= endRow; k++) {
                int points = tiles[col][k].score;
                System.out.print(new StringBuffer().append("letter ").append(tiles[col][k].letter).append(" points = ").append(points).toString());
                if (tiles[col][k].owner != null) {
                    if (bonusGrid[col][k] == '\u0002') {
                        points *= bonusGrid[col][k] % 10;
                        System.out.print("");
                    } else if (bonusGrid[col][k] == '\u0003') {
                        points *= bonusGrid[col][k] % 10;
                        System.out.print("");
                    }
                }
                wordPoints += points;
                System.out.println("");
            }
            wordPoints *= wordMultiplier;
            char[] expanded = new char[32];
            int charIdx = 0;
            for (int k = row; k <= endRow; k++) {
                char letter;
                if ((letter = tiles[col][k].displayLetter) == (char)20) {
                    expanded[charIdx] = 'C';
                    charIdx++;
                    expanded[charIdx] = 'H';
                    charIdx++;
                } else if (letter == (char)21) {
                    expanded[charIdx] = 'L';
                    charIdx++;
                    expanded[charIdx] = 'L';
                    charIdx++;
                } else if (letter == (char)22) {
                    expanded[charIdx] = 'R';
                    charIdx++;
                    expanded[charIdx] = 'R';
                    charIdx++;
                } else {
                    expanded[charIdx] = letter;
                    charIdx++;
                }
            }
            String word = String.valueOf(expanded, 0, charIdx);
            words.addElement(word);
            System.out.println(new StringBuffer().append("ADD NEW WORD: ").append(word).toString());
            return wordPoints;
        }
        return 0;
    }

    private static void resetTilePositions() {
        for (int x = 0; x < gridWidth; ++x) {
            for (int y = 0; y < gridHeight; ++y) {
                if (tiles[x][y] != null) {
                    tiles[x][y].code = y * gridWidth + x + 0;
                    tiles[x][y].owner = null;
                }
            }
        }
    }

    public static int submitWords(Vector fakeWords) {
        statusMessage = "";
        if (!isConnected()) {
            return -2;
        }
        if (countTiles() == 1) {
            return -3;
        }
        if (!isContiguousLine()) {
            return -1;
        }
        for (int col = 0; col < gridWidth; col++) {
            for (int row = 0; row < gridHeight; row++) {
                if (tiles[col][row] != null && (!collectHorizontalWord(col, row) || !collectVerticalWord(col, row))) {
                    return 0;
                }
            }
        }
        int totalScore = 0;
        for (int col = 0; col < gridWidth; col++) {
            for (int row = 0; row < gridHeight; row++) {
                if (tiles[col][row] != null) {
                    totalScore += scoreHorizontalWord(col, row);
                    totalScore += scoreVerticalWord(col, row);
                }
            }
        }
        if (countNewTiles() == 7) {
            totalScore += 50;
        }
        Rack rack = GameController.players[GameController.currentPlayer];
        rack.turnScore = totalScore;
        GameController.players[GameController.currentPlayer].addScore(totalScore);
        resetTilePositions();
        return 1;
    }

    public static int previewScore() {
        statusMessage = "";
        if (!isConnected()) {
            return -2;
        }
        int numTiles = countTiles();
        if (numTiles == 1) {
            return -3;
        }
        if (!isContiguousLine()) {
            return -1;
        }
        words.removeAllElements();
        for (int col = 0; col < gridWidth; col++) {
            for (int row = 0; row < gridHeight; row++) {
                if (tiles[col][row] != null) {
                    scoreHorizontalWord(col, row);
                    scoreVerticalWord(col, row);
                }
            }
        }
        return 1;
    }

    public static int commitScore() {
        words.removeAllElements();
        int totalScore = 0;
        for (int col = 0; col < gridWidth; col++) {
            for (int row = 0; row < gridHeight; row++) {
                if (tiles[col][row] != null) {
                    totalScore += scoreHorizontalWord(col, row);
                    totalScore += scoreVerticalWord(col, row);
                }
            }
        }
        if (countNewTiles() == 7) {
            totalScore += 50;
        }
        Rack rack = GameController.players[GameController.currentPlayer];
        rack.turnScore = totalScore;
        GameController.players[GameController.currentPlayer].addScore(totalScore);
        resetTilePositions();
        return 1;
    }

    public static int calculateScore() {
        if (!isConnected()) {
            return 0;
        }

        for (int x = 0; x < gridWidth; ++x) {
            for (int y = 0; y < gridHeight; ++y) {
                if (tiles[x][y] != null && (!collectHorizontalWord(x, y) || !collectVerticalWord(x, y))) {
                    return 0;
                }
            }
        }
        int totalScore = 0;
        for (int x = 0; x < gridWidth; ++x) {
            for (int y = 0; y < gridHeight; ++y) {
                if (tiles[x][y] != null) {
                    totalScore += scoreHorizontalWord(x, y);
                    totalScore += scoreVerticalWord(x, y);
                }
            }
        }
        if (countNewTiles() == 7) {
            totalScore += 50;
        }
        return totalScore;
    }

    // flood fill from the centre; downward neighbours are followed by the loop
    private static void markConnected(int col, int row) {
        while (tiles[col][row] != null && visited[col][row] == 0) {
            visited[col][row] = 1;
            if (col - 1 >= 0) {
                markConnected(col - 1, row);
            }
            if (col + 1 < gridWidth) {
                markConnected(col + 1, row);
            }
            if (row - 1 >= 0) {
                markConnected(col, row - 1);
            }
            if (row + 1 >= gridHeight) {
                break;
            }
            ++row;
        }
    }

    private static boolean isConnected() {
        int totalTiles = 0;
        int count = 0;
        for (int y = 0; y < gridWidth; y++) {
            for (int x = 0; x < gridHeight; x++) {
                visited[y][x] = 0;
                if (tiles[y][x] != null) {
                    totalTiles++;
                }
            }
        }
        markConnected(7, 7);
        for (int y = 0; y < gridWidth; y++) {
            for (int x = 0; x < gridHeight; x++) {
                if (visited[y][x] > 0) {
                    count++;
                }
            }
        }

        if (totalTiles == count) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isContiguousLine() {
        int numTiles = 0;
        int sameCol = -1;
        int sameRow = -1;
        int minCol = 100;
        int maxCol = -1;
        int minRow = 100;
        int maxRow = -1;
        for (int x = 0; x < gridWidth; x++) {
            for (int y = 0; y < gridHeight; y++) {
                Tile tile;
                if ((tile = tiles[x][y]) != null && tile.owner != null) {
                    numTiles++;
                    if (minCol > x) {
                        minCol = x;
                    }
                    if (maxCol < x) {
                        maxCol = x;
                    }
                    if (sameCol == -1) {
                        sameCol = x;
                    } else if (sameCol != x) {
                        sameCol = 100;
                    }
                    if (minRow > y) {
                        minRow = y;
                    }
                    if (maxRow < y) {
                        maxRow = y;
                    }
                    if (sameRow == -1) {
                        sameRow = y;
                    } else if (sameRow != y) {
                        sameRow = 100;
                    }
                }
            }
        }
        if (numTiles == 0) {
            return true;
        }
        if (sameCol >= 0 && sameCol < gridWidth) {
            for (int y = minRow; y <= maxRow; y++) {
                if (tiles[sameCol][y] == null) {
                    return false;
                }
            }
            return true;
        }
        if (sameRow >= 0 && sameRow < gridHeight) {
            for (int x = minCol; x <= maxCol; x++) {
                if (tiles[x][sameRow] == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static int screenToGrid(int screenX, int screenY) {
        float scale = 1f * Viewport.scale;
        float worldX = ((float) screenX - Viewport.offsetX) / scale;
        float worldY = ((float) screenY - Viewport.offsetY) / scale;

        int gridX, gridY;

        for (gridX = 0; gridX < gridWidth; gridX++) {
            for (gridY = 0; gridY < gridHeight; gridY++) {
                float cellCenterX = 0f + (float) gridX * cellWidth + cellWidth / 2f;
                float cellCenterY = originY + (float) gridY * cellHeight + cellHeight / 2f;
                if (Math.abs(worldX - cellCenterX) < cellWidth / 2f && Math.abs(worldY - cellCenterY) < cellHeight / 2f) {
                    System.out.println("WorldX = " + worldX + "   WorldY = " + worldY + "   GridX = " + gridX + "   GridY = " + gridY);
                    return gridY * gridWidth + gridX + 0;
                }
            }
        }

        return -1;
    }

}
