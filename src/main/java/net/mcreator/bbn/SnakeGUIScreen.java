/*
 * A self-contained Snake minigame drawn as a Minecraft Screen. Game state lives in the fields: the
 * snake's cells, a snapshot of its previous cells, the apples, and a queue of pending turns. There
 * is no tick hook, so the render method advances the game by wall-clock time, calling move() once
 * per elapsed interval, and then draws the snake between its old and new cells. The key handler
 * only adds turns to the queue, and move() takes them one per step. The layout method must run
 * before rendering, because it sets every pixel coordinate and resets the move clock.
 */
package net.mcreator.bbn;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SnakeGUIScreen extends Screen {

    /**
     * The board is 12 by 12 cells, and the snake advances one cell for every 230 ms of wall-clock
     * time.
     */
    private final int BOARD_WIDTH = 12;
    private final int BOARD_HEIGHT = 12;
    private final long MOVE_INTERVAL = 230;

    // ДИНАМИЧЕСКИЕ РАЗМЕРЫ
    private int gridSize;     // Размер одной клетки в пикселях
    private int boardSize;    // Общий размер поля
    private int startX, startY; // Координаты левого верхнего угла игрового поля

    // Интерфейс (Правая панель)
    private int uiX;          // Центр правой панели по X
    private float textScale;  // Множитель размера шрифта

    /**
     * Index 0 is the head and the last element is the tail; prevSnake holds copies of the
     * positions from before the last move, index for index, so each segment can be interpolated.
     */
    private LinkedList<Pos> snake = new LinkedList<>();
    private LinkedList<Pos> prevSnake = new LinkedList<>();
    private ArrayList<Pos> apples = new ArrayList<>();

    /**
     * The two queues hold pending turns as paired x and y deltas; they stay the same length, and
     * the key handler caps them at two entries.
     */
    private LinkedList<Integer> dirQueueX = new LinkedList<>();
    private LinkedList<Integer> dirQueueY = new LinkedList<>();
    private int dirX = 1, dirY = 0;

    private boolean gameOver = false;
    private int score = 0;
    private long lastMoveTime;

    // Кнопка выхода (адаптивная)
    private int exitBoxX, exitBoxY, exitW, exitH;

    /**
     * equals here overloads rather than overrides Object.equals, so collection methods such as
     * remove still compare by identity.
     */
    private static class Pos {
        int x, y;
        Pos(int x, int y) { this.x = x; this.y = y; }
        boolean equals(Pos p) { return p != null && p.x == x && p.y == y; }
    }

    /**
     * Starts with a one-cell snake in the middle of the board; prevSnake gets a matching copy so
     * the first frames have something to interpolate from.
     */
    public SnakeGUIScreen() {
        super(Component.m_237113_("Змейка"));
        snake.add(new Pos(6, 6));
        for(Pos p : snake) prevSnake.add(new Pos(p.x, p.y));
        spawnApples(1);
    }

    /**
     * Uses f_96543_ and f_96544_ as screen width and height. It also restarts the move clock;
     * without that, lastMoveTime would stay 0 and the first render would run a huge burst of
     * moves.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.lastMoveTime = System.currentTimeMillis();

        // 1. РАСЧЕТ РАЗМЕРОВ ЭКРАНА

        // Вычисляем максимально возможный размер клетки, чтобы поместить всё на экран
        // Нам нужно место для: Игрового поля (квадрат) + Отступ + Правая панель
        // Предположим, правая панель должна быть примерно 8 клеток шириной для текста.

        // Сколько всего клеток нам нужно по ширине? (12 (поле) + 2 (отступ) + 8 (панель)) = 22
        int maxGridW = (int) ((this.f_96543_ * 0.8f) / 22.0f); // 0.8 - коэфф безопасности
        int maxGridH = (int) ((this.f_96544_ * 0.8f) / 12.0f);

        // For a 480x270 screen: 384/22 = 17 and 216/12 = 18, so gridSize is 17, boardSize is 204,
        // and the floor of 4 keeps tiny screens playable.
        this.gridSize = Math.max(4, Math.min(maxGridW, maxGridH));
        this.boardSize = BOARD_WIDTH * gridSize;

        // 2. РАСТАНОВКА КООРДИНАТ

        // Центрируем весь "блок" (Поле + Отступы + Панель)
        int spacing = gridSize * 2;   // Отступ между полем и меню
        int rightPanelWidth = gridSize * 8; // Ширина правой зоны

        int totalW = boardSize + spacing + rightPanelWidth;
        // Continuing that example: totalW = 204 + 34 + 136 = 374, so startX = 53 and startY = (270
        // - 204)/2 = 33.
        this.startX = (this.f_96543_ - totalW) / 2;
        this.startY = (this.f_96544_ - boardSize) / 2;

        // Координаты правой панели
        this.uiX = startX + boardSize + spacing + (rightPanelWidth / 2);

        // Масштаб текста (чтобы буквы были адекватными)
        this.textScale = Math.max(0.5f, gridSize / 10.0f);

        // Кнопка выхода
        this.exitW = gridSize * 5;
        this.exitH = (int)(gridSize * 2.5f);
        this.exitBoxX = this.uiX - exitW / 2;
        // The exit box's bottom edge lines up with the bottom of the board.
        this.exitBoxY = this.startY + boardSize - exitH; // Снизу правой панели
    }

    /**
     * amount is the target total count, not the number to add. Free cells are found by random
     * draws checked against the snake and the existing apples, and the loop gives up after 1000
     * draws, so a crowded board can end with fewer apples.
     */
    private void spawnApples(int amount) {
        Random rand = new Random();
        int attempts = 0;
        while(apples.size() < amount && attempts < 1000) {
            attempts++;
            Pos newApple = new Pos(rand.nextInt(BOARD_WIDTH), rand.nextInt(BOARD_HEIGHT));

            boolean valid = true;
            for(Pos p : snake) { if(p.equals(newApple)) { valid = false; break; } }
            for(Pos a : apples) { if(a.equals(newApple)) { valid = false; break; } }

            if(valid) apples.add(newApple);
        }
    }

    private void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5496_(sound, volume, pitch);
        }
    }

    private void move() {
        prevSnake.clear();
        for(Pos p : snake) prevSnake.add(new Pos(p.x, p.y));

        // Only one queued turn is applied per step, so two quick presses take effect on two
        // successive moves.
        if (!dirQueueX.isEmpty()) {
            dirX = dirQueueX.removeFirst();
            dirY = dirQueueY.removeFirst();
        }

        Pos head = snake.getFirst();
        Pos next = new Pos(head.x + dirX, head.y + dirY);

        // Leaving the board ends the game before the snake is changed, so the last frame still
        // shows the snake inside.
        if (next.x < 0 || next.x >= BOARD_WIDTH || next.y < 0 || next.y >= BOARD_HEIGHT) {
            triggerGameOver();
            return;
        }

        // The tail leaves its cell this step (no apple can lie under the snake), so the head may
        // move into it.
        for(Pos p : snake) if(p.equals(next) && p != snake.getLast()) {
            triggerGameOver();
            return;
        }

        // The new head is always added, and the tail is dropped only when no apple was eaten,
        // which is how the snake grows by one.
        snake.addFirst(next);

        Pos eatenApple = null;
        for(Pos a : apples) if(a.equals(next)) { eatenApple = a; break; }

        if (eatenApple != null) {
            // The size already includes the new head, so eating at length 1 scores 1, and eating
            // at length 3 (size now 4) scores 3.
            score += (snake.size() - 1);
            // This removes the same instance found above, which works with identity comparison.
            apples.remove(eatenApple);
            playSound(SoundEvents.f_11871_, 0.5f, 1.2f + new Random().nextFloat() * 0.4f);

            // New apples appear only once the board is empty of them, and then up to three at
            // once.
            if(apples.isEmpty()) spawnApples(3);
        } else {
            snake.removeLast();
        }
    }

    /**
     * The guard lets repeated calls, such as further moves in the same catch-up loop, play the
     * sound only once.
     */
    private void triggerGameOver() {
        if (!gameOver) {
            gameOver = true;
            playSound(SoundEvents.f_12018_, 1.0f, 0.8f);
        }
    }

    /**
     * After game over, two key codes exit through the same call as the EXIT box. Otherwise each
     * branch accepts two key codes per direction.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (gameOver) {
            if (key == 257 || key == 32) { this.f_96541_.m_91152_(null); return true; }
        }

        // A new turn is checked against the last queued direction, not the current one. Moving
        // right, pressing up then left queues (0,-1) then (-1,0): a legal U-turn over two steps
        // rather than an instant reversal into the neck.
        int prevDirX = dirQueueX.isEmpty() ? dirX : dirQueueX.getLast();
        int prevDirY = dirQueueY.isEmpty() ? dirY : dirQueueY.getLast();

        if (dirQueueX.size() < 2) {
            if ((key == 265 || key == 87) && prevDirY != 1) { dirQueueX.add(0); dirQueueY.add(-1); }
            else if ((key == 264 || key == 83) && prevDirY != -1) { dirQueueX.add(0); dirQueueY.add(1); }
            else if ((key == 263 || key == 65) && prevDirX != 1) { dirQueueX.add(-1); dirQueueY.add(0); }
            else if ((key == 262 || key == 68) && prevDirX != -1) { dirQueueX.add(1); dirQueueY.add(0); }
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    /**
     * Any mouse button inside the exit box, edges included, exits.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (mx >= exitBoxX && mx <= exitBoxX + exitW && my >= exitBoxY && my <= exitBoxY + exitH) {
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        long now = System.currentTimeMillis();
        if (!gameOver) {
            // lastMoveTime advances by exactly one interval per move instead of jumping to now, so
            // timing does not drift; after a long stall, several moves run in one frame.
            while (now - lastMoveTime >= MOVE_INTERVAL) {
                move();
                lastMoveTime += MOVE_INTERVAL;
            }
        }

        // t is the fraction of the interval that has passed: 115 ms after a move it is 0.5. It is
        // clamped to 1 and fixed at 1 after game over, so the snake rests on its final cells.
        float t = gameOver ? 1.0f : (float)(now - lastMoveTime) / MOVE_INTERVAL;
        if (t > 1.0f) t = 1.0f;

        // Черный фон всего экрана
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        // РАМКА ИГРОВОГО ПОЛЯ
        int border = Math.max(2, gridSize / 6); // Толщина рамки зависит от размера клетки
        g.m_280509_(startX - border, startY - border, startX + boardSize + border, startY + boardSize + border, 0xFF00AA00);

        // ПОЛЕ (Шахматка)
        for(int x = 0; x < BOARD_WIDTH; x++) {
            for(int y = 0; y < BOARD_HEIGHT; y++) {
                int c = ((x+y)%2==0) ? 0xFF144014 : 0xFF1A501A;
                g.m_280509_(startX + x * gridSize, startY + y * gridSize,
                        startX + x * gridSize + gridSize, startY + y * gridSize + gridSize, c);
            }
        }

        // ЕДА (Яблоки)
        int appleGap = Math.max(1, gridSize / 8); // Отступ внутри клетки
        for(Pos a : apples) {
            g.m_280509_(startX + a.x * gridSize + appleGap, startY + a.y * gridSize + appleGap,
                    startX + a.x * gridSize + gridSize - appleGap, startY + a.y * gridSize + gridSize - appleGap,
                    0xFFDD0000);
        }

        // ЗМЕЙКА
        if(!prevSnake.isEmpty()) {
            int darkGreen = 0xFF009900;
            int lightGreen = 0xFF55FF55;

            // Segments are drawn tail to head, so the lighter head is drawn over any overlapping
            // body square.
            for(int i = snake.size()-1; i >= 0; i--) {
                Pos curr = snake.get(i);
                // A segment with no matching earlier entry is drawn at its current cell without
                // sliding.
                Pos prev = i < prevSnake.size() ? prevSnake.get(i) : curr;

                float renderX = prev.x + (curr.x - prev.x) * t;
                float renderY = prev.y + (curr.y - prev.y) * t;

                // Округляем до целого, чтобы не было "мыла" при масштабировании
                int drawX = startX + Math.round(renderX * gridSize);
                int drawY = startY + Math.round(renderY * gridSize);

                int c = (i == 0) ? lightGreen : darkGreen;
                g.m_280509_(drawX, drawY, drawX + gridSize, drawY + gridSize, c);
            }
        }

        // --- ПРАВАЯ ПАНЕЛЬ (UI) ---
        int col = 0xFF00FF00;
        // Text is drawn under a pose scaled by textScale, so screen coordinates are multiplied by
        // rScale to land in the right place after scaling.
        float rScale = 1.0f / textScale;

        // Заголовок и счёт
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(textScale, textScale, textScale);
        String title = "SNAKE";
        // Each string is centred by subtracting half its width, which m_92895_ measures in
        // unscaled font units.
        g.m_280056_(this.f_96547_, title, (int)((uiX * rScale) - this.f_96547_.m_92895_(title)/2f), (int)((startY + gridSize*1.5f) * rScale), col, false);

        String sc = "SCORE:";
        g.m_280056_(this.f_96547_, sc, (int)((uiX * rScale) - this.f_96547_.m_92895_(sc)/2f), (int)((startY + gridSize*4) * rScale), col, false);

        String scr = String.valueOf(score);
        g.m_280056_(this.f_96547_, scr, (int)((uiX * rScale) - this.f_96547_.m_92895_(scr)/2f), (int)((startY + gridSize*5.5f) * rScale), col, false);
        g.m_280168_().m_85849_();

        // КНОПКА EXIT (Адаптивная)
        // Рамка кнопки
        g.m_280509_(exitBoxX, exitBoxY, exitBoxX + exitW, exitBoxY + exitH, col);
        // Черная заливка
        g.m_280509_(exitBoxX + border, exitBoxY + border, exitBoxX + exitW - border, exitBoxY + exitH - border, 0xFF000000);

        // Текст EXIT
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(textScale, textScale, textScale);
        String exText = "EXIT";
        g.m_280056_(this.f_96547_, exText,
                (int)((exitBoxX + exitW/2f) * rScale - this.f_96547_.m_92895_(exText)/2f),
                (int)((exitBoxY + exitH/2f - (9 * textScale)/2f) * rScale), // Центр по Y
                col, false);
        g.m_280168_().m_85849_();

        // GAME OVER оверлей
        if(gameOver) {
            // The overlay is a translucent black fill over the board only, so the final snake
            // stays visible underneath.
            g.m_280509_(startX, startY, startX + boardSize, startY + boardSize, 0x99000000);

            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(textScale, textScale, textScale);
            String go = "GAME OVER";
            g.m_280056_(this.f_96547_, go,
                    (int)((startX + boardSize/2f) * rScale - this.f_96547_.m_92895_(go)/2f),
                    (int)((startY + boardSize/2f) * rScale - 9/2f), // центрируем
                    0xFFFF0000, false);
            g.m_280168_().m_85849_();
        }

        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Always returns false for this base Screen flag.
     */
    @Override
    public boolean m_7043_() { return false; }
}
