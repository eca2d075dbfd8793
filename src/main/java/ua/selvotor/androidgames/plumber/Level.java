package ua.selvotor.androidgames.plumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 10 x 10 board of one level, cells stored row by row (index row * 10 + col, row 0 at the
 * bottom). Water enters under cell (9, 0), point A, and must leave over cell (0, 9), point B.
 */
public class Level {
    /**
     * Opening bits of a cell: left, top, right, bottom.
     */
    static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;
    /**
     * Openings of each type at the angle Pipe.update snaps it to; 8 to 10 are empty.
     */
    static final int[] OPENINGS = {0, 5, 10, 12, 6, 3, 9, 15, 0, 0, 0, 13, 14, 7, 11};
    /**
     * Types a filler cell may get: every type with openings, so never the empty 10.
     */
    static final int[] PIECE_TYPES = {1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14};

    final List<Pipe> pipes = new ArrayList<Pipe>();
    Pipe currentPiece;
    int moves;
    int status;
    int par;
    int levelNumber;
    int ballStars1, ballStars2, ballStars3;
    boolean cellSelected;

    /**
     * Cells of the path from A to B, and the type each of them needs.
     */
    final List<Integer> path = new ArrayList<Integer>();
    final List<Integer> pathTypes = new ArrayList<Integer>();
    Pipe turningPiece;
    final Random random;

    public Level() {
        levelNumber = PipeGameScreen.currentLevel;
        // Seeded by the level number, so every attempt at a level is the same puzzle.
        random = new Random(levelNumber);
        int[] types = new int[100];
        int col = 9, row = 0, from = BOTTOM;
        while (true) {
            // Column 0 forces up and row 9 forces left, so the path always ends at (0, 9). It
            // takes 9 steps left and 9 up, 19 cells in all.
            int to = col == 0 || (row < 9 && random.nextBoolean()) ? TOP : LEFT;
            // from | to is always a two-opening value in OPENINGS, e.g. BOTTOM | LEFT = 9 gives
            // type 6.
            int right = typeOf(from | to);
            int type = right;
            // 0 to 3 quarter turns scramble the cell. A straight repeats every two turns, so 2
            // turns leave it right.
            for (int turns = random.nextInt(4); turns > 0; turns--) {
                type = nextType(type);
            }
            path.add(row * 10 + col);
            pathTypes.add(right);
            types[row * 10 + col] = type;
            if (row == 9 && to == TOP) {
                break;
            }
            if (to == LEFT) {
                col--;
                from = RIGHT;
            } else {
                row++;
                from = BOTTOM;
            }
        }
        // par is the fewest taps that solve the path: at most 3 for a bend and 1 for a straight.
        for (int k = 0; k < path.size(); k++) {
            par += taps(types[path.get(k)], pathTypes.get(k));
        }
        // At least one path cell starts wrong.
        if (par == 0) {
            // Every other cell needed 0 taps, so par is just this cell's count: 1 for the straight
            // 2, or 3 for the bend 6.
            types[path.get(0)] = nextType(types[path.get(0)]);
            par = taps(types[path.get(0)], pathTypes.get(0));
        }
        for (int i = 0; i < 100; i++) {
            if (types[i] == 0) {
                types[i] = 10;
                // From level 2 on some free cells hold pieces that are not needed, more as the
                // level number grows.
                if (levelNumber > 1 && random.nextInt(100) < Math.min(levelNumber * 4, 60)) {
                    types[i] = PIECE_TYPES[random.nextInt(PIECE_TYPES.length)];
                }
            }
            Pipe pipe = new Pipe(types[i], 0, i % 10, i / 10, angleOf(types[i]));
            pipe.setBounds(i % 10, i / 10);
            pipes.add(pipe);
        }
        // Computed here so the starting board already shows its filled cells.
        flow();
    }

    /**
     * Precondition: openings must be in OPENINGS at index 1 or above, or the search runs past the
     * table and throws.
     */
    static int typeOf(int openings) {
        int type = 1;
        while (OPENINGS[type] != openings) {
            type++;
        }
        return type;
    }

    /**
     * The type a piece becomes after a quarter turn counter-clockwise.
     */
    static int nextType(int type) {
        // Bends cycle 3, 4, 5, 6 and tees cycle 11 to 14, while straights swap 1 and 2. The cross
        // 7, the empty 10 and any other type stay as they are.
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 6:
                return 3;
            case 14:
                return 11;
            case 3:
            case 4:
            case 5:
            case 11:
            case 12:
            case 13:
                return type + 1;
            default:
                return type;
        }
    }

    /**
     * Each step of a nextType cycle adds 90, e.g. bend 5 is 180. The cross 7 and the empty 10 give
     * 0.
     */
    static float angleOf(int type) {
        if (type <= 2) {
            return (type - 1) * 90;
        } else if (type <= 6) {
            return (type - 3) * 90;
        } else if (type >= 11) {
            return (type - 11) * 90;
        }
        return 0;
    }

    /**
     * right must lie in type's turn cycle, or this never returns. The result is 0 to 3.
     */
    static int taps(int type, int right) {
        int taps = 0;
        while (type != right) {
            type = nextType(type);
            taps++;
        }
        return taps;
    }

    Pipe cell(int col, int row) {
        if (col < 0 || col > 9 || row < 0 || row > 9) {
            return null;
        }
        return pipes.get(row * 10 + col);
    }

    public void selectCell(int col, int row) {
        Pipe pipe = cell(col, row);
        if (pipe == null) {
            return;
        }
        // An empty cell does not turn, yet the tap still counts as a move and plays the sound.
        if (pipe.type != 10) {
            pipe.type = nextType(pipe.type);
            pipe.activate(pipe.angle + 90);
            turningPiece = pipe;
        }
        moves++;
        GameAssets.playSound(GameAssets.shiftSound);
        cellSelected = true;
    }

    public void update(float deltaTime) {
        // Only the turning piece is updated: Pipe.phase is shared by all pieces.
        if (turningPiece == null) {
            return;
        }
        turningPiece.update(deltaTime);
        // Water is recomputed only once the turn ends. A win sets status 1 and moves levelNumber
        // on by one.
        if (Pipe.phase == 0) {
            turningPiece = null;
            if (flow()) {
                status = 1;
                levelNumber++;
            }
        }
    }

    /**
     * Marks the pieces that water from A reaches with variant 1; true when it leaves through B.
     */
    boolean flow() {
        // variant doubles as the visited mark, so each cell is pushed at most once.
        for (Pipe pipe : pipes) {
            pipe.variant = 0;
        }
        List<Integer> queue = new ArrayList<Integer>();
        visit(queue, 9, 0, BOTTOM);
        boolean out = false;
        while (!queue.isEmpty()) {
            // Taken from the end, so this is a depth-first walk. The order does not change which
            // cells fill.
            int i = queue.remove(queue.size() - 1);
            int openings = OPENINGS[pipes.get(i).type];
            if (i == 90 && (openings & TOP) != 0) {
                out = true;
            }
            // A side of 0 never matches in visit, so water goes nowhere this cell has no opening.
            visit(queue, i % 10 - 1, i / 10, (openings & LEFT) != 0 ? RIGHT : 0);
            visit(queue, i % 10, i / 10 + 1, (openings & TOP) != 0 ? BOTTOM : 0);
            visit(queue, i % 10 + 1, i / 10, (openings & RIGHT) != 0 ? LEFT : 0);
            visit(queue, i % 10, i / 10 - 1, (openings & BOTTOM) != 0 ? TOP : 0);
        }
        return out;
    }

    private void visit(List<Integer> queue, int col, int row, int side) {
        Pipe pipe = cell(col, row);
        // Water passes only where the neighbour opens back toward this cell.
        if (pipe != null && pipe.variant == 0 && (OPENINGS[pipe.type] & side) != 0) {
            pipe.variant = 1;
            queue.add(row * 10 + col);
        }
    }

    /**
     * Turns the first wrong path cell into place; not a move.
     */
    public void useHint() {
        for (int k = 0; k < path.size(); k++) {
            Pipe pipe = pipes.get(path.get(k));
            if (pipe.type != pathTypes.get(k)) {
                // Turns the piece as many quarter turns as taps counts, and moves is left as it
                // is. Once every path cell is right, a hint does nothing.
                pipe.activate(pipe.angle + 90 * taps(pipe.type, pathTypes.get(k)));
                pipe.type = pathTypes.get(k);
                turningPiece = pipe;
                return;
            }
        }
    }

    /**
     * Values behind the three bonus balls.
     */
    public void setupBalls() {
        // Each value is 1 to 5. They come from the level-seeded Random after the board, so a first
        // call gives the same values on every attempt.
        ballStars1 = 1 + random.nextInt(5);
        ballStars2 = 1 + random.nextInt(5);
        ballStars3 = 1 + random.nextInt(5);
    }

    public void clearCell(int col, int row) {
        setCell(col, row, 10);
    }

    public void setCell(int col, int row, int type) {
        Pipe pipe = cell(col, row);
        if (pipe != null) {
            // Type and angle change at once, with no turn, no move and no new flow.
            pipe.type = type;
            pipe.angle = angleOf(type);
        }
    }

    /**
     * Prints the board's types, top row first.
     */
    public void printBoard() {
        for (int row = 9; row >= 0; row--) {
            StringBuilder line = new StringBuilder();
            for (int col = 0; col < 10; col++) {
                line.append(cell(col, row).type).append(col < 9 ? " " : "");
            }
            System.out.println(line);
        }
    }
}
