/*
 * Runs a client-side generator repair minigame as a screen of three sliding panels: match four
 * coloured wires, turn on all five fuses, then pump a lever four times. Mouse handlers move the
 * shared phase field forward and the render method reads it every frame to animate the side
 * panels, the wire springs and the progress lights. Each finished lever round sends a formatted
 * command string through the player and starts a fresh randomised round. The screen does not count
 * rounds itself; it reads the block entity's GenProgress value each frame and plays a short outro
 * once that reaches four.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix4f;

public class GeneratorMinigameScreen extends Screen {
    private final BlockPos blockPos;

    private enum Phase { WIRES, SWITCHES, LEVER, DONE, CLOSING }
    /**
     * Normal order is WIRES, SWITCHES, LEVER, then back to WIRES through setupNewStage; CLOSING is
     * entered only from the render method and blocks all mouse input.
     */
    private Phase currentPhase = Phase.WIRES;

    /**
     * Number of progress lights, and the GenProgress value at which the screen starts closing.
     */
    private final int TOTAL_STAGES = 4;
    private final int panelW = 160, panelH = 180;
    private int centerX, centerY;

    /**
     * Both run from 0 (hidden behind the middle panel) to 1 (fully slid out), and the render
     * method eases them toward their targets.
     */
    private float leftPanelSlide = 0, rightPanelSlide = 0;
    private float outroTimer = 0;
    private long lastTime = 0;

    private final Random random = new Random();
    /**
     * Exactly four ARGB colours, one per wire; each round shuffles their order on each side
     * separately.
     */
    private final int[] colors = {0xFF2E8B57, 0xFFB22222, 0xFF4682B4, 0xFFDAA520};
    private final int[] leftColors = new int[4];
    private final int[] rightColors = new int[4];
    /**
     * Entry i holds the right socket that left wire i is plugged into, or -1 while it is loose;
     * the wire phase ends when no entry is -1.
     */
    private final int[] leftToRightWire = {-1, -1, -1, -1};
    private final boolean[] rightSocketActive = new boolean[4];

    private int draggingWireIndex = -1;
    private float mouseXDrag, mouseYDrag;

    /**
     * Position and velocity of each wire's curve control point, advanced by the spring step in the
     * render method so wires swing instead of snapping into place.
     */
    private final float[] wireCpX = new float[4], wireCpY = new float[4];
    private final float[] wireCvX = new float[4], wireCvY = new float[4];

    private final boolean[] switches = new boolean[5];
    /**
     * Ranges 0 to 70 while dragging; a pump is counted only at 70, and needToPullDown must be
     * re-armed by going back to 0 first.
     */
    private float leverYOffset = 0;
    private boolean isGrabbingLever = false;
    private boolean needToPullDown = true;
    private int leverPumps = 0;

    public GeneratorMinigameScreen(BlockPos pos) {
        super(Component.m_237113_("Починка генератора"));
        this.blockPos = pos;
        setupNewStage();
    }

    public static void clearGeneratorProgress(int x, int y, int z) {}

    /**
     * Resets every per-round field so a new round can start straight after a finished one without
     * leftover state.
     */
    private void setupNewStage() {
        this.currentPhase = Phase.WIRES;
        this.leftPanelSlide = 0;
        this.rightPanelSlide = 0;
        this.leverPumps = 0;
        this.leverYOffset = 0;
        this.isGrabbingLever = false;
        this.needToPullDown = true;

        List<Integer> leftList = Arrays.asList(0, 1, 2, 3);
        List<Integer> rightList = Arrays.asList(0, 1, 2, 3);
        // Arrays.asList is backed by a fixed array, which shuffle can reorder in place; both sides
        // hold the same four colours, so every left wire always has exactly one matching right
        // socket.
        Collections.shuffle(leftList);
        Collections.shuffle(rightList);

        for (int i = 0; i < 4; i++) {
            leftColors[i] = colors[leftList.get(i)];
            rightColors[i] = colors[rightList.get(i)];
            leftToRightWire[i] = -1;
            rightSocketActive[i] = false;
        }
        boolean allOn = true;
        for (int i = 0; i < 5; i++) {
            switches[i] = random.nextBoolean();
            if (!switches[i]) allOn = false;
        }
        // Forces at least one fuse off, because the all-on check runs only after a click; if all
        // five started on, the player would have to switch one off and on again to move ahead.
        if (allOn) switches[random.nextInt(5)] = false;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Left edge of the middle panel, centred across f_96543_; for example a value of 480 gives
        // (480 - 160) / 2 = 160. The side panels and every hit box are placed relative to this.
        this.centerX = (this.f_96543_ - panelW) / 2;
        this.centerY = (this.f_96544_ - panelH) / 2;
        // Restarting the clock here keeps the first frame's delta from covering the time spent
        // before the screen opened.
        this.lastTime = Util.m_137550_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (currentPhase == Phase.CLOSING) return false;
        // Only button 0 is handled by the minigame; other buttons go straight to the superclass.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);

        if (currentPhase == Phase.WIRES) {
            for (int i = 0; i < 4; i++) {
                // Left nodes sit 30 pixels apart starting 50 below the panel top, and the hit box
                // reaches 15 pixels each way, giving a 30 by 30 target that matches the drawn
                // socket.
                int nodeX = centerX + 15, nodeY = centerY + 50 + i * 30;
                if (Math.abs(mouseX - nodeX) < 15 && Math.abs(mouseY - nodeY) < 15) {
                    // A wire that is already plugged in cannot be picked up again this round.
                    if (leftToRightWire[i] == -1) {
                        draggingWireIndex = i;
                        wireCpX[i] = nodeX;
                        // Starting the control point 40 pixels below the node lets the spring
                        // swing the wire into its sag when dragging starts.
                        wireCpY[i] = nodeY + 40;
                        wireCvX[i] = 0; wireCvY[i] = 0;
                        playSound(SoundEvents.f_12490_.m_203334_(), 1.0F, 1.0F);
                        return true;
                    }
                }
            }
        }

        if (currentPhase == Phase.SWITCHES) {
            // Uses the current slide value, so the fuse hit boxes follow the panel while it is
            // still moving; at slide 1 leftX is centerX - 140.
            int leftX = (int) (centerX - (panelW - 20) * leftPanelSlide);
            for (int i = 0; i < 5; i++) {
                int swX = leftX + 35, swY = centerY + 40 + i * 25;
                if (mouseX >= swX && mouseX <= swX + 30 && mouseY >= swY && mouseY <= swY + 20) {
                    switches[i] = !switches[i];
                    playSound(SoundEvents.f_12490_.m_203334_(), 1.5F, 1.0F);

                    boolean allOn = true;
                    for (boolean s : switches) if (!s) { allOn = false; break; }
                    if (allOn) {
                        // The phase changes inside the click that turns the last fuse on, and the
                        // method returns before the lever check can see LEVER in the same click.
                        currentPhase = Phase.LEVER;
                        playSound(SoundEvents.f_12012_, 1.0F, 1.0F);
                    }
                    return true;
                }
            }
        }

        if (currentPhase == Phase.LEVER) {
            int rightX = (int) (centerX + (panelW - 20) * rightPanelSlide);
            int leverX = rightX + 70, leverY = centerY + 50 + (int) leverYOffset;
            // The grab box follows leverYOffset, so the handle can be caught at any point of its
            // travel.
            if (mouseX >= leverX - 10 && mouseX <= leverX + 50 && mouseY >= leverY - 10 && mouseY <= leverY + 30) {
                isGrabbingLever = true;
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (currentPhase == Phase.CLOSING) return false;

        if (draggingWireIndex != -1) {
            // The latest pointer position is stored because the render method draws the loose wire
            // end and its plug from it.
            mouseXDrag = (float) mouseX; mouseYDrag = (float) mouseY;
            for (int i = 0; i < 4; i++) {
                int nodeX = centerX + panelW - 15, nodeY = centerY + 50 + i * 30;
                // Snapping needs the pointer within 20 pixels of a right socket that is free and
                // has the same colour as the held wire; a wrong colour just keeps dragging.
                if (Math.abs(mouseX - nodeX) < 20 && Math.abs(mouseY - nodeY) < 20 && !rightSocketActive[i] && leftColors[draggingWireIndex] == rightColors[i]) {
                    leftToRightWire[draggingWireIndex] = i;
                    rightSocketActive[i] = true;
                    draggingWireIndex = -1;
                    playSound(SoundEvents.f_12211_.m_203334_(), 1.5F, 1.0F);

                    boolean allConnected = true;
                    // Checks all four entries, so connecting wires in any order still ends the
                    // phase on the last one.
                    for (int r : leftToRightWire) if (r == -1) allConnected = false;
                    if (allConnected && currentPhase == Phase.WIRES) {
                        currentPhase = Phase.SWITCHES;
                        playSound(SoundEvents.f_12012_, 1.2F, 1.0F);
                    }
                    return true;
                }
            }
            // The drag event is consumed even without a snap, so it never reaches the lever or
            // superclass code while a wire is held.
            return true;
        }

        if (isGrabbingLever) {
            // Adds the vertical drag delta directly, so the handle moves pixel for pixel with the
            // pointer until it hits a clamp.
            leverYOffset += dragY;
            // Returning to the top re-arms the lever; together with the bottom branch one pump
            // needs a full down-up-down travel, and hovering at 70 cannot count twice.
            if (leverYOffset <= 0) {
                leverYOffset = 0;
                if (!needToPullDown) {
                    needToPullDown = true;
                    playSound(SoundEvents.f_12490_.m_203334_(), 0.6F, 1.0F);
                }
            } else if (leverYOffset >= 70) {
                leverYOffset = 70;
                if (needToPullDown) {
                    needToPullDown = false;
                    // needToPullDown starts true in each round, so the first time the lever
                    // reaches 70 already counts as a pump.
                    leverPumps++;
                    playSound(SoundEvents.f_11669_, 1.5F, 0.8F);
                    checkLeverProgress();
                }
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    private void checkLeverProgress() {
        // At four pumps the screen hands "add_gen_progress x y z", built from the block position,
        // to the player's f_108617_, then resets for a new round; the progress lights change only
        // once GenProgress is read back.
        if (leverPumps >= 4) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                String cmd = String.format("add_gen_progress %d %d %d", blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_());
                Minecraft.m_91087_().f_91074_.f_108617_.m_246623_(cmd);
            }
            playSound(SoundEvents.f_12275_, 1.2F, 1.0F);
            setupNewStage();
        }
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (currentPhase == Phase.CLOSING) return false;
        // Dropping a wire away from a matching socket leaves its entry at -1, and the render
        // method then snaps its control point back to the node.
        if (draggingWireIndex != -1) {
            playSound(SoundEvents.f_12209_.m_203334_(), 0.5F, 1.0F);
            draggingWireIndex = -1;
            return true;
        }
        // The lever is let go on any release when no wire is held, wherever the pointer is.
        isGrabbingLever = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        long currentTime = Util.m_137550_();
        // The frame delta is capped at 0.05 s, so after a one second stall the springs and slides
        // still step by 0.05 and cannot jump or become unstable.
        float deltaTime = Math.min((currentTime - lastTime) / 1000.0f, 0.05f);
        lastTime = currentTime;

        int realProgress = 0;
        if (Minecraft.m_91087_().f_91073_ != null) {
            BlockEntity be = Minecraft.m_91087_().f_91073_.m_7702_(blockPos);
            // With no level, no block entity or no stored value, realProgress stays 0 and every
            // progress light is drawn dark.
            if (be != null && be.getPersistentData() != null) realProgress = be.getPersistentData().m_128451_("GenProgress");
        }

        if (realProgress >= TOTAL_STAGES && currentPhase != Phase.CLOSING) {
            currentPhase = Phase.CLOSING;
            playSound(SoundEvents.f_12496_, 1.0F, 1.0F);
        }

        if (currentPhase == Phase.CLOSING) {
            outroTimer += deltaTime;
            // The outro lasts 0.8 s; with the delta cap that is at least 16 frames, after which
            // the screen is replaced with null and nothing more is drawn.
            if (outroTimer > 0.8f) { this.f_96541_.m_91152_(null); return; }
        }

        // Exponential easing: each frame closes 10 × delta of the remaining gap, so at the 0.05 s
        // cap the panel covers half the remaining distance per frame. The left panel targets 1 in
        // SWITCHES, LEVER and CLOSING.
        leftPanelSlide += ((currentPhase == Phase.SWITCHES || currentPhase == Phase.LEVER || currentPhase == Phase.CLOSING ? 1.0f : 0.0f) - leftPanelSlide) * 10f * deltaTime;
        // The right panel slides out only from the lever phase on, so it stays hidden during the
        // fuse phase.
        rightPanelSlide += ((currentPhase == Phase.LEVER || currentPhase == Phase.CLOSING ? 1.0f : 0.0f) - rightPanelSlide) * 10f * deltaTime;

        gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);
        PoseStack pose = gui.m_280168_();
        pose.m_85836_();

        int indX = centerX + panelW/2 - 70, indY = centerY - 40;
        drawShadow(gui, indX - 10, indY - 10, 160, 32);
        drawBeveledBox(gui, indX - 10, indY - 10, 160, 32, 0xFF4A4F55, 0xFF6B727A, 0xFF2A2D32);
        drawInnerBevel(gui, indX - 4, indY - 4, 148, 20, 0xFF181A1D, 0xFF0D0E10, 0xFF2E3136);

        // Lights with an index below realProgress are green; with GenProgress 2, the first two of
        // the four are lit.
        for (int i = 0; i < TOTAL_STAGES; i++) drawLED(gui, indX + 5 + i * 35, indY + 2, 20, 16, (i < realProgress ? 0xFF32CD32 : 0xFF111111));

        if (leftPanelSlide > 0.01f) {
            // Side panels slide by at most panelW - 20 = 140, so they keep overlapping the middle
            // panel by 20 pixels; they are drawn before it so the middle panel covers that strip.
            int leftX = (int) (centerX - (panelW - 20) * leftPanelSlide);
            drawIndustrialPanel(gui, leftX, centerY, panelW, panelH, "ПРЕДОХРАНИТЕЛИ");
            for (int i = 0; i < 5; i++) {
                int swX = leftX + 35, swY = centerY + 40 + i * 25;
                gui.m_280056_(Minecraft.m_91087_().f_91062_, "F"+(i+1), swX - 25, swY + 3, 0xFFAAAAAA, false);
                drawInnerBevel(gui, swX - 4, swY - 2, 40, 18, 0xFF151515, 0xFF000000, 0xFF333333);

                // An on switch draws its knob 18 pixels to the right, inside the 40-pixel recess.
                int swPos = switches[i] ? 18 : 0;
                int bodyColor = switches[i] ? 0xFF888888 : 0xFF555555;
                drawBeveledBox(gui, swX + swPos - 2, swY - 4, 16, 22, bodyColor, blendColor(bodyColor, 0xFFFFFFFF, 0.4f), blendColor(bodyColor, 0xFF000000, 0.6f));
                gui.m_280509_(swX + swPos + 2, swY - 1, swX + swPos + 4, swY + 15, 0x44000000);
                gui.m_280509_(swX + swPos + 8, swY - 1, swX + swPos + 10, swY + 15, 0x44000000);

                drawLED(gui, swX + 50, swY + 2, 10, 10, switches[i] ? 0xFF32CD32 : 0xFFB22222);
            }
        }

        if (rightPanelSlide > 0.01f) {
            int rightX = (int) (centerX + (panelW - 20) * rightPanelSlide);
            drawIndustrialPanel(gui, rightX, centerY, panelW, panelH, "СТАРТЕР");

            int leverBaseX = rightX + 65, leverBaseY = centerY + 50;

            int tX = leverBaseX - 15;
            int tY = leverBaseY - 22;
            int tW = 70;
            int tH = 8;
            gui.m_280509_(tX, tY, tX + tW, tY + tH, 0xFFDDCC00);

            // Runs for k = 0, 16, 32, 48 and 64, giving five slanted black stripes across the
            // 70-pixel tape.
            for (int k = 0; k < tW; k += 16) {
                drawHazardStripe(gui, tX, tY, tW, tH, k);
            }

            gui.m_280024_(tX, tY, tX + tW, tY + 2, 0x44FFFFFF, 0x00FFFFFF);
            gui.m_280024_(tX, tY + tH - 2, tX + tW, tY + tH, 0x00000000, 0x66000000);
            gui.m_280056_(Minecraft.m_91087_().f_91062_, "220V", leverBaseX - 2, leverBaseY - 32, 0xFFCC3333, false);

            drawBeveledBox(gui, leverBaseX + 6, leverBaseY - 14, 28, 93, 0xFF555555, 0xFF7A7A7A, 0xFF333333);
            drawInnerBevel(gui, leverBaseX + 13, leverBaseY - 9, 14, 85, 0xFF0D0D0D, 0xFF000000, 0xFF222222);

            // The handle and its shaft are drawn from leverYOffset, so the shaft's top edge moves
            // down with the handle while its bottom stays fixed.
            int cLY = leverBaseY + (int)leverYOffset;
            gui.m_280024_(leverBaseX + 17, cLY + 5, leverBaseX + 23, leverBaseY + 80, 0xFFAAAAAA, 0xFF555555);
            gui.m_280509_(leverBaseX + 18, cLY + 5, leverBaseX + 19, leverBaseY + 80, 0x66FFFFFF);

            gui.m_280024_(leverBaseX - 4, cLY, leverBaseX + 44, cLY + 22, 0xFFCC0000, 0xFF660000);
            gui.m_280509_(leverBaseX - 4, cLY + 2, leverBaseX + 44, cLY + 5, 0x55FFFFFF);
            gui.m_280509_(leverBaseX - 4, cLY + 20, leverBaseX + 44, cLY + 22, 0x88000000);

            drawInnerBevel(gui, rightX + 30, centerY + 50, 16, 95, 0xFF151515, 0xFF000000, 0xFF333333);
            // Two segments per pump: 2 pumps give (2 / 4) × 8 = 4 lit segments. A fourth pump
            // starts a new round at once, so the meter is never seen full.
            int filledSegments = (int)((leverPumps / 4.0f) * 8.0f);
            for (int s = 0; s < 8; s++) {
                // Segments 0–2 are green, 3–5 gold and 6–7 red, and segment 0 is drawn at the
                // bottom.
                int col = (s < filledSegments) ? (s < 3 ? 0xFF32CD32 : (s < 6 ? 0xFFDAA520 : 0xFFB22222)) : 0xFF1A1A1A;
                drawLED(gui, rightX + 33, centerY + 133 - s * 11, 10, 7, col);
            }
        }

        // The middle panel and its wires are drawn last so they sit above both side panels.
        drawIndustrialPanel(gui, centerX, centerY, panelW, panelH, "КОММУТАЦИЯ");

        for (int i = 0; i < 4; i++) {
            int startX = centerX + 15, startY = centerY + 50 + i * 30;
            int staticEndX = centerX + panelW - 15, staticEndY = centerY + 50 + i * 30;
            boolean isLeftConnected = leftToRightWire[i] != -1;

            drawSocket(gui, startX, startY, leftColors[i]);
            drawSocket(gui, staticEndX, staticEndY, rightColors[i]);

            float targetCx = startX, targetCy = startY;
            float endX = startX, endY = startY;
            boolean drawWire = false;

            if (isLeftConnected) {
                // A plugged wire ends at the socket it is plugged into, which may be on a
                // different row from its start.
                endX = centerX + panelW - 15; endY = centerY + 50 + leftToRightWire[i] * 30;
                float dist = (float) Math.hypot(endX - startX, endY - startY);
                targetCx = (startX + endX) / 2f;
                // Sag shrinks with span: a straight 130-pixel run sags 80 × (1 - 130/140) ≈ 5.7
                // pixels, and a top-to-bottom run of about 158 pixels sags 0.
                targetCy = (startY + endY) / 2f + (80f * Math.max(0, 1f - dist / 140f));
                drawWire = true;
            } else if (draggingWireIndex == i) {
                endX = mouseXDrag; endY = mouseYDrag;
                float dist = (float) Math.hypot(endX - startX, endY - startY);
                float sag = Math.max(0, 1f - dist / 150f);
                targetCx = (startX + endX) / 2f;
                // A held wire sags more and falls off faster: at the node it hangs 90 pixels, at
                // 75 pixels away 90 × 0.5^1.5 ≈ 32, and past 150 not at all.
                targetCy = (startY + endY) / 2f + (90f * (float)Math.pow(sag, 1.5));
                drawWire = true;
            } else {
                // A loose, unheld wire keeps its control point parked at the node with no
                // velocity, so it is not drawn and starts from rest when grabbed.
                wireCpX[i] = startX; wireCpY[i] = startY; wireCvX[i] = 0; wireCvY[i] = 0;
            }

            if (drawWire) {
                // Damped spring pulls the wire's control point towards its resting sag
                float tension = isLeftConnected ? 350f : 200f;
                float damp = isLeftConnected ? 12f : 8f;

                // Velocity is updated before position, and plugged wires use a stiffer, more
                // damped spring so they settle quickly after snapping.
                wireCvX[i] += (targetCx - wireCpX[i]) * tension * deltaTime;
                wireCvY[i] += (targetCy - wireCpY[i]) * tension * deltaTime;
                // The damping factor is clamped at 0 so a large delta can only stop the motion,
                // never reverse it.
                wireCvX[i] *= Math.max(0f, 1.0f - damp * deltaTime);
                wireCvY[i] *= Math.max(0f, 1.0f - damp * deltaTime);
                wireCpX[i] += wireCvX[i] * deltaTime;
                wireCpY[i] += wireCvY[i] * deltaTime;

                drawSolidWire(gui, startX, startY, endX, endY, wireCpX[i], wireCpY[i], leftColors[i]);
                if (draggingWireIndex == i) drawPlug(gui, (int)endX, (int)endY, leftColors[i]);
            }
        }

        pose.m_85849_();
        super.m_88315_(gui, mouseX, mouseY, partialTicks);
    }

    private void drawShadow(GuiGraphics gui, int x, int y, int w, int h) {
        // Offsets the shadow 6 pixels down and right of the box it sits under.
        gui.m_280509_(x+6, y+6, x+w+6, y+h+6, 0x66000000);
    }

    private void drawIndustrialPanel(GuiGraphics gui, int x, int y, int w, int h, String title) {
        drawShadow(gui, x, y, w, h);
        drawBeveledBox(gui, x - 4, y - 4, w + 8, h + 8, 0xFF4A4F55, 0xFF6B727A, 0xFF2A2D32);
        gui.m_280024_(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF51565C, 0xFF3D4147);
        drawInnerBevel(gui, x + 4, y + 24, w - 8, h - 30, 0xFF32353A, 0xFF1C1E22, 0xFF4A4F55);

        drawBeveledBox(gui, x + w / 2 - 50, y + 2, 100, 16, 0xFF999999, 0xFFCCCCCC, 0xFF555555);
        // Centres the title using its width from the client font.
        int textX = x + w / 2 - Minecraft.m_91087_().f_91062_.m_92895_(title) / 2;
        gui.m_280056_(Minecraft.m_91087_().f_91062_, title, textX, y + 6, 0xFF222222, false);

        drawScrew(gui, x + 2, y + 2); drawScrew(gui, x + w - 6, y + 2);
        drawScrew(gui, x + 2, y + h - 6); drawScrew(gui, x + w - 6, y + h - 6);
    }

    private void drawSocket(GuiGraphics gui, int x, int y, int color) {
        drawBeveledBox(gui, x - 12, y - 12, 24, 24, 0xFF3A3E44, 0xFF5C626A, 0xFF1A1C20);
        gui.m_280509_(x - 9, y - 9, x + 9, y + 9, 0xFF1A1A1A); gui.m_280509_(x - 9, y - 9, x + 8, y + 8, 0xFF050505);
        gui.m_280024_(x - 6, y - 6, x + 6, y + 6, 0xFFD28C45, 0xFF8B5A2B);
        gui.m_280509_(x - 3, y - 3, x + 3, y + 3, 0xFF000000);
        // The colour strip under each socket is what the player matches wire colours against.
        gui.m_280024_(x - 10, y + 10, x + 10, y + 12, blendColor(color, 0xFFFFFFFF, 0.2f), blendColor(color, 0xFF000000, 0.4f));
    }

    private void drawPlug(GuiGraphics gui, int x, int y, int color) {
        drawBeveledBox(gui, x - 8, y - 8, 16, 16, 0xFF333333, 0xFF555555, 0xFF111111);
        gui.m_280509_(x + 8, y - 4, x + 14, y + 4, 0xFFB87333); gui.m_280509_(x + 8, y - 3, x + 14, y - 2, 0x55FFFFFF);
        gui.m_280024_(x - 6, y - 6, x + 6, y + 6, color, blendColor(color, 0xFF000000, 0.5f));
        gui.m_280509_(x - 6, y - 6, x + 6, y - 4, 0x44FFFFFF);
    }

    private void drawLED(GuiGraphics gui, int x, int y, int w, int h, int color) {
        // Using a darkened copy of the light colour as the box base keeps lit and unlit lights
        // from looking alike.
        drawBeveledBox(gui, x, y, w, h, blendColor(color, 0xFF000000, 0.5f), 0xFF5A5E66, 0xFF000000);
        gui.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, color);
        gui.m_280509_(x + 1, y + 1, x + w - 1, y + h/2, 0x44FFFFFF);
    }

    private void drawBeveledBox(GuiGraphics gui, int x, int y, int w, int h, int base, int high, int shadow) {
        // Three layered rectangles: the full box in the highlight colour, an inset one in the
        // shadow colour, and the base inside, so only a top-left highlight line and a bottom-right
        // shadow line show.
        gui.m_280509_(x, y, x + w, y + h, high);
        gui.m_280509_(x + 1, y + 1, x + w, y + h, shadow);
        gui.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, base);
    }

    private void drawInnerBevel(GuiGraphics gui, int x, int y, int w, int h, int base, int shadow, int high) {
        // Layers the colours the other way round from drawBeveledBox so the recess looks sunken.
        gui.m_280509_(x, y, x + w, y + h, high);
        gui.m_280509_(x, y, x + w - 1, y + h - 1, shadow);
        gui.m_280024_(x + 1, y + 1, x + w - 1, y + h - 1, base, blendColor(base, 0xFF000000, 0.2f));
    }

    private void drawScrew(GuiGraphics gui, int x, int y) {
        gui.m_280509_(x,y,x+5,y+5,0xFF111111); gui.m_280509_(x,y,x+4,y+4,0xFF888888);
        gui.m_280509_(x+1,y+1,x+4,y+4,0xFFCCCCCC); gui.m_280024_(x+1,y+1,x+3,y+3,0xFFAAAAAA,0xFF666666);
        gui.m_280509_(x+1,y+2,x+4,y+3,0xFF222222); gui.m_280509_(x+2,y+1,x+3,y+4,0xFF222222);
        gui.m_280509_(x+2,y+2,x+3,y+3,0xFF050505);
    }

    private void drawSolidWire(GuiGraphics gui, float x1, float y1, float x2, float y2, float cx, float cy, int color) {
        // Each wire is drawn in four passes over the same curve: a dark drop shadow 2 pixels
        // lower, a dark outline, the main body, and a thin highlight 1 pixel higher.
        int shadow = blendColor(color, 0xFF000000, 0.6f);
        int highlight = blendColor(color, 0xFFFFFFFF, 0.4f);
        int baseColor = blendColor(color, 0xFF000000, 0.2f);

        drawCurve(gui, x1, y1 + 2, x2, y2 + 2, cx, cy + 2, 0x88000000, 5.5f);
        drawCurve(gui, x1, y1, x2, y2, cx, cy, shadow, 4.5f);
        drawCurve(gui, x1, y1, x2, y2, cx, cy, baseColor, 3.5f);
        drawCurve(gui, x1, y1 - 1, x2, y2 - 1, cx, cy - 1, highlight, 1.5f);
    }

    // Quadratic Bezier curve drawn as a strip of quads
    private void drawCurve(GuiGraphics gui, float x1, float y1, float x2, float y2, float cx, float cy, int color, float thick) {
        // Splits the ARGB int into 0–1 floats for the per-vertex colour calls.
        float a = (color >> 24 & 0xFF) / 255F, r = (color >> 16 & 0xFF) / 255F, g = (color >> 8 & 0xFF) / 255F, b = (color & 0xFF) / 255F;
        // Vertices go through the current pose matrix, so the curve follows any transform pushed
        // on the pose stack.
        Matrix4f mat = gui.m_280168_().m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        float pX = x1, pY = y1;
        // Samples the quadratic Bezier at t = 1/30 to 1 and joins each sample to the one before
        // with a quad.
        for (int i = 1; i <= 30; i++) {
            float t = i / 30f, u = 1f - t;
            float cX = u*u*x1 + 2*u*t*cx + t*t*x2, cY = u*u*y1 + 2*u*t*cy + t*t*y2;
            // (sin, -cos) of the segment angle is perpendicular to the segment, so each quad is 2
            // × thick wide; neighbouring quads do not share corners, so sharp bends can show small
            // gaps.
            float ang = (float)Math.atan2(cY-pY, cX-pX), dx = (float)(Math.sin(ang)*thick), dy = (float)(-Math.cos(ang)*thick);
            bb.m_252986_(mat, pX+dx, pY+dy, 0).m_85950_(r,g,b,a).m_5752_();
            bb.m_252986_(mat, pX-dx, pY-dy, 0).m_85950_(r,g,b,a).m_5752_();
            bb.m_252986_(mat, cX-dx, cY-dy, 0).m_85950_(r,g,b,a).m_5752_();
            bb.m_252986_(mat, cX+dx, cY+dy, 0).m_85950_(r,g,b,a).m_5752_();
            pX = cX; pY = cY;
        }
        Tesselator.m_85913_().m_85914_();
    }

    private void drawHazardStripe(GuiGraphics gui, int x, int y, int w, int h, float k) {
        gui.m_280262_();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Matrix4f mat = gui.m_280168_().m_85850_().m_252922_();
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        float px1 = x + k;
        float px2 = x + k + 8f;

        // Both edges are clamped to the tape, and the bottom edge is shifted 8 pixels left to make
        // the slant; for k = 64 the top runs from x + 64 to x + 70 instead of x + 72.
        float topX1 = Math.max(x, Math.min(x + w, px1));
        float topX2 = Math.max(x, Math.min(x + w, px2));
        float botX1 = Math.max(x, Math.min(x + w, px1 - 8f));
        float botX2 = Math.max(x, Math.min(x + w, px2 - 8f));

        // A stripe is drawn only if some part of it overlaps the tape.
        if (botX1 < x + w && topX2 > x) {
            // Each stripe is an opaque black quad laid over the yellow tape.
            bb.m_252986_(mat, botX1, y + h, 0).m_6122_(0,0,0,255).m_5752_();
            bb.m_252986_(mat, botX2, y + h, 0).m_6122_(0,0,0,255).m_5752_();
            bb.m_252986_(mat, topX2, y, 0).m_6122_(0,0,0,255).m_5752_();
            bb.m_252986_(mat, topX1, y, 0).m_6122_(0,0,0,255).m_5752_();
        }

        Tesselator.m_85913_().m_85914_();
    }

    private int blendColor(int c1, int c2, float r) {
        float ir = 1.0f - r;
        // Linear mix of each channel, alpha included: r = 0 gives c1 and r = 1 gives c2. For
        // example a 0x88 channel blended 0.4 toward white gives 136 × 0.6 + 255 × 0.4 = 183.6, cut
        // to 183.
        return ((int)((c1 >> 24 & 0xFF) * ir + (c2 >> 24 & 0xFF) * r) << 24) | ((int)((c1 >> 16 & 0xFF) * ir + (c2 >> 16 & 0xFF) * r) << 16) | ((int)((c1 >> 8 & 0xFF) * ir + (c2 >> 8 & 0xFF) * r) << 8) | (int)((c1 & 0xFF) * ir + (c2 & 0xFF) * r);
    }

    /**
     * Callers pass pitch before volume, and the call below takes them in the other order, so
     * playSound(s, 1.5F, 1.0F) means pitch 1.5 at full volume.
     */
    private void playSound(SoundEvent sound, float pitch, float volume) {
        if (Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5496_(sound, volume, pitch);
    }

    @Override
    public boolean m_7043_() { return false; }
}
