/*
 * Drives BossInfoScreen through ClientDriver the way a person would. Screens open through
 * GCBUClientHelper, as the open packet's handler opens them. Clicks land on the centres of areas
 * as they were last drawn, read reflectively from the screen's fields, and pages are judged by the
 * strings a frame draws. Each test starts in a 1920×1080 window with GUI scale 0, with a
 * RecordingTrigger at TRIGGER_POS, so any confirmation is recorded. After each test the screen is
 * closed and the window is restored. The tests cover details and spoilers, confirmation indexes,
 * Escape layering, reward popups and the rewards panel, personal tips, the screen's own GUI scale,
 * and saved frames.
 */
package com.ralberex.gtbcs_cataclysmic_uis.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.ralberex.gtbcs_cataclysmic_uis.Bosses;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossScreens;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.host.ClientDriver;
import standin.host.IntegratedGame;

/**
 * The boss screen driven as a person would through the host: opened as the program opens it,
 * clicked where it last drew its buttons, checked by what it draws, sends and leaves behind.
 */
class BossInfoScreenTest {
    /**
     * Two blocks from the player's 0.5, 64, 0.5, within reach, so confirmations reach the
     * RecordingTrigger.
     */
    private static final BlockPos TRIGGER_POS = new BlockPos(0, 64, 2);
    /**
     * Frames are saved under target/frames, relative to the working directory.
     */
    private static final Path FRAMES = Path.of("target", "frames");
    /**
     * The keys carry the class name, which keeps them apart from the built-in boss keys these
     * tests also open.
     */
    private static final String DIFFICULTIES = "bossinfoscreentest_difficulties";
    private static final String TIPS = "bossinfoscreentest_tips";
    private static final String NINE_REWARDS = "bossinfoscreentest_nine_rewards";
    private static final String EIGHT_REWARDS = "bossinfoscreentest_eight_rewards";

    private ServerPlayer player;
    private Bosses.RecordingTrigger trigger;

    @BeforeEach
    void startGame() {
        player = IntegratedGame.start();
        player.setPos(0.5, 64, 0.5);
        // Scale 0 is the player's setting that the screen must give back. In a 1920×1080 window
        // the tests expect the screen to pick 2 while open, which makes it 960 wide.
        ClientDriver.minecraft().options.guiScale().set(0);
        ClientDriver.setWindowSize(1920, 1080);
        trigger = new Bosses.RecordingTrigger(TRIGGER_POS);
        // The stone block is set first, so the block entity sits on a block that matches the state
        // it was built with.
        IntegratedGame.level().setBlock(TRIGGER_POS, trigger.getBlockState(), 3);
        IntegratedGame.level().setBlockEntity(trigger);
    }

    @AfterEach
    void closeScreen() {
        // Opening null closes any screen left open, which the scale tests show also restores the
        // GUI scale. The window size is reset because the resize test changes it.
        ClientDriver.openScreen(null);
        ClientDriver.setWindowSize(1920, 1080);
    }

    // ---- details page, spoilers ----

    @Test
    void detailsOpenFromTheMainPageAndASpoilerIsRevealedByAClick() throws Exception {
        // Ignis has spoilers but no personal suggestions. Its details page therefore shows the
        // spoiler prompt and no tips text, and one click on spoilerClickArea reveals the spoiler
        // titles.
        open("ignis", TRIGGER_POS);
        assertTrue(frameText().contains("Start Battle"));

        click("detailsButton");
        // settle waits out the page animation, so the next frame and the button positions belong
        // to the details page alone.
        settle();
        List<String> hidden = frameText();
        assertTrue(hidden.contains("Click to reveal spoilers"), hidden::toString);
        assertFalse(hidden.contains("Ultimate"), "a spoiler title is drawn before the reveal");
        assertFalse(hidden.contains("Start Battle"), "the main page is still drawn under details");
        assertFalse(hidden.contains("Personal Tips"), "Ignis has no personal suggestions");

        click(Bosses.field(screen(), "spoilerClickArea"));
        List<String> revealed = frameText();
        assertTrue(revealed.contains("Ultimate"), revealed::toString);
        assertTrue(revealed.contains("Burning Arena"), revealed::toString);
        assertFalse(revealed.contains("Click to reveal spoilers"));

        // Back: the undrawn tips button shares its place here, but Ignis has no tips.
        click("backButton");
        settle();
        assertTrue(frameText().contains("Start Battle"));
    }

    // ---- confirmation ----

    @Test
    void confirmSendsTheChosenOptionsIndexNotItsPositionAndClosesTheScreen() throws Exception {
        // Normal sits at position 1 but carries index 7, so the recorded 7 proves the index is
        // sent. Confirm closes the screen and restores scale 0 before the server tick delivers the
        // packet.
        GCBUBossScreens.register(threeDifficulties());
        open(DIFFICULTIES, TRIGGER_POS);
        click("startBattleButton");
        settle();

        click(list("difficultyButtons").get(1));
        List<String> page = frameText();
        assertTrue(page.contains("\u2022 +20% boss damage"), "the second option's bonuses are shown");
        assertFalse(page.contains("\u2022 -20% boss health"));

        click("confirmButton");
        assertNull(ClientDriver.screen());
        assertEquals(0, ClientDriver.minecraft().options.guiScale().get(), "confirming gives the GUI scale back");
        IntegratedGame.tick();
        assertEquals(List.of(7), trigger.difficulties);
    }

    /**
     * Easy, the first option, carries index 5, and that is what arrives when no option is pressed.
     */
    @Test
    void confirmingWithoutChoosingSendsTheFirstOptionsIndex() throws Exception {
        GCBUBossScreens.register(threeDifficulties());
        open(DIFFICULTIES, TRIGGER_POS);
        click("startBattleButton");
        settle();
        click("confirmButton");
        IntegratedGame.tick();
        assertEquals(List.of(5), trigger.difficulties);
    }

    /**
     * The screen is opened by the altar's own click, so its target is the altar at 2, 64, 0 and
     * not TRIGGER_POS. The altar takes one of the three ashes, leaving 2, and RecordingTrigger
     * receives nothing.
     */
    @Test
    void confirmOnIgnisPutsOneBurningAshesIntoTheAltarItWasOpenedFor() throws Exception {
        BlockPos altarPos = new BlockPos(2, 64, 0);
        BlockState altarState = ModBlocks.ALTAR_OF_FIRE.get().defaultBlockState();
        AltarOfFire_Block_Entity altar = new AltarOfFire_Block_Entity(altarPos, altarState);
        IntegratedGame.level().setBlock(altarPos, altarState, 3);
        IntegratedGame.level().setBlockEntity(altar);
        player.getInventory().setItem(0, new ItemStack(ModItems.BURNING_ASHES.get(), 3));

        // The whole way: the right-click on the altar opens the screen, Start Battle, Confirm.
        IntegratedGame.useBlock(altarPos);
        IntegratedGame.tick();
        assertInstanceOf(BossInfoScreen.class, ClientDriver.screen());
        settle();
        click("startBattleButton");
        settle();
        click("confirmButton");
        IntegratedGame.tick();

        assertTrue(altar.getItem(0).is(ModItems.BURNING_ASHES.get()));
        assertEquals(2, player.getInventory().getItem(0).getCount());
        assertTrue(trigger.difficulties.isEmpty(), "the packet went to another target");
    }

    /**
     * Cancel returns to the main page even after Hard has been chosen. The screen stays open, and
     * the tick shows that nothing reached the server.
     */
    @Test
    void cancelGoesBackToTheMainPageWithoutSending() throws Exception {
        GCBUBossScreens.register(threeDifficulties());
        open(DIFFICULTIES, TRIGGER_POS);
        click("startBattleButton");
        settle();
        click(list("difficultyButtons").get(2));

        click("cancelButton");
        settle();
        IntegratedGame.tick();
        List<String> page = frameText();
        assertTrue(page.contains("Start Battle"), page::toString);
        assertFalse(page.contains("Begin the Battle?"));
        assertInstanceOf(BossInfoScreen.class, ClientDriver.screen());
        assertTrue(trigger.difficulties.isEmpty());
    }

    @Test
    void epilepsyWarningOpensFromConfirmationCoversItAndItsButtonReturns() throws Exception {
        open("ignis", TRIGGER_POS);
        click("startBattleButton");
        settle();
        // This position is read while the confirmation page is on top, so the later click hits
        // where Confirm was drawn before the warning covered it.
        int[] confirmAt = Bosses.centre(Bosses.field(screen(), "confirmButton"));

        click("epilepsyWarningButton");
        settle();
        List<String> warning = frameText();
        assertTrue(warning.contains("Epilepsy Warning") && warning.contains("I Understand"), warning::toString);
        assertFalse(warning.contains("Confirm"));

        // The confirmation page keeps its flag under the warning; its confirm button must not answer.
        ClientDriver.click(confirmAt[0], confirmAt[1]);
        IntegratedGame.tick();
        assertTrue(trigger.difficulties.isEmpty());
        assertNotNull(ClientDriver.screen());

        click("backButton");
        settle();
        List<String> confirmation = frameText();
        assertTrue(confirmation.contains("Begin the Battle?") && confirmation.contains("Confirm"), confirmation::toString);
        assertFalse(confirmation.contains("I Understand"));
    }

    // ---- Escape ----

    @Test
    void escapeClosesOneLayerAtATime() throws Exception {
        // Each Escape closes only the topmost layer: first the reward popup, then details back to
        // the main page, then the screen itself, which restores scale 0.
        open("ignis", TRIGGER_POS);
        click(list("rewardClickAreas").get(0));
        assertTrue(frameText().contains("Rarity: Epic"));

        assertTrue(ClientDriver.pressKey(GLFW.GLFW_KEY_ESCAPE));
        assertNotNull(ClientDriver.screen(), "Escape on the popup closed the screen");
        assertFalse(frameText().contains("Rarity: Epic"));

        click("detailsButton");
        settle();
        ClientDriver.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNotNull(ClientDriver.screen(), "Escape on details closed the screen");
        settle();
        List<String> main = frameText();
        assertTrue(main.contains("Start Battle") && !main.contains("Click to reveal spoilers"), main::toString);

        ClientDriver.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(ClientDriver.screen());
        assertEquals(0, ClientDriver.minecraft().options.guiScale().get());
    }

    // ---- rewards ----

    @Test
    void rewardClickOpensTheItemPopupAndAClickOutsideOnlyClosesIt() throws Exception {
        // The popup takes every click while open. A click inside keeps it open, and a click
        // outside closes it without reaching Start Battle. Exactly two button-click sounds are
        // expected by the end of this sequence.
        open("ignis", TRIGGER_POS);
        click(list("rewardClickAreas").get(0));
        settle();
        List<String> popup = frameText();
        assertTrue(popup.contains("Ignitium Ingot") && popup.contains("Rarity: Epic"), popup::toString);

        ClientDriver.click(screen().width / 2.0, screen().height / 2.0);
        assertTrue(frameText().contains("Ignitium Ingot"), "a click inside the popup closed it");

        // Outside the popup, on Start Battle: the popup takes the click, the page beneath does not.
        click("startBattleButton");
        settle();
        List<String> after = frameText();
        assertFalse(after.contains("Ignitium Ingot"));
        assertFalse(after.contains("Begin the Battle?"), "the click outside the popup reached the page");
        assertEquals(2, clickSounds());

        click("startBattleButton");
        settle();
        assertTrue(frameText().contains("Begin the Battle?"));
    }

    /**
     * With nine rewards the + button opens the All Rewards panel. With eight it is never drawn, so
     * clicks at the nine-reward position and at its stale field position both do nothing and play
     * no click sound.
     */
    @Test
    void plusOpensTheRewardsPanelOnlyPastEightRewards() throws Exception {
        GCBUBossScreens.register(rewards(NINE_REWARDS, 9));
        GCBUBossScreens.register(rewards(EIGHT_REWARDS, 8));

        open(NINE_REWARDS, TRIGGER_POS);
        int[] plus = Bosses.centre(Bosses.field(screen(), "viewAllRewardsButton"));
        ClientDriver.click(plus[0], plus[1]);
        settle();
        assertTrue(frameText().contains("All Rewards"));

        open(EIGHT_REWARDS, TRIGGER_POS);
        int[] stale = Bosses.centre(Bosses.field(screen(), "viewAllRewardsButton")); // never drawn with 8
        int sounds = clickSounds();
        ClientDriver.click(plus[0], plus[1]);
        ClientDriver.click(stale[0], stale[1]);
        settle();
        List<String> page = frameText();
        assertFalse(page.contains("All Rewards"), "8 rewards opened the rewards panel");
        assertTrue(page.contains("Start Battle"));
        assertEquals(sounds, clickSounds());
    }

    // ---- personal suggestions ----

    @Test
    void personalTipsOpenFromDetailsCoverItAndReturnToIt() throws Exception {
        // The tips page opens over details and hides the spoiler prompt. A click on the spoiler
        // area beneath it must not reveal anything, which the spoiler prompt still showing after
        // Back confirms. Escape on tips returns to details, the same as Back.
        GCBUBossScreens.register(BossScreenData.builder(TIPS)
                .bossName(Component.literal("Tip Boss"))
                .addAdvancedInfo(Component.literal("Charge"), Component.literal("It charges."))
                .addSpoilerAdvancedInfo(Component.literal("Secret Phase"), Component.literal("It hides."))
                .personalSuggestions(Component.literal("Bring fire resistance."))
                .build());
        open(TIPS, TRIGGER_POS);
        click("detailsButton");
        settle();
        Object spoiler = Bosses.field(screen(), "spoilerClickArea");
        assertNotNull(spoiler);

        click("personalSuggestionsButton");
        settle();
        List<String> tips = frameText();
        assertTrue(tips.contains("Bring fire resistance."), tips::toString);
        assertFalse(tips.contains("Click to reveal spoilers"));
        click(spoiler); // on the details page underneath: must not reveal

        click("backButton");
        settle();
        List<String> details = frameText();
        assertTrue(details.contains("Click to reveal spoilers"), details::toString);
        assertFalse(details.contains("Bring fire resistance."));

        click("personalSuggestionsButton");
        settle();
        ClientDriver.pressKey(GLFW.GLFW_KEY_ESCAPE);
        settle();
        details = frameText();
        assertTrue(details.contains("Click to reveal spoilers"), "Escape on tips left details: " + details);
        assertFalse(details.contains("Bring fire resistance."));
    }

    // ---- smart GUI scale ----

    @Test
    void smartGuiScaleIsSetOnOpenAndGivenBackOnCloseAndOnReplacement() throws Exception {
        // Opening picks scale 2 for the 1920×1080 window, so the screen is 960 wide. Closing the
        // screen, or replacing it with another, restores setting 0, under which the window uses
        // 4.0 and the other screen is 480 wide.
        open("ignis", TRIGGER_POS);
        assertEquals(2, ClientDriver.minecraft().options.guiScale().get());
        assertEquals(960, screen().width);
        click("closeButton");
        assertNull(ClientDriver.screen());
        assertEquals(0, ClientDriver.minecraft().options.guiScale().get());
        assertEquals(4.0, ClientDriver.minecraft().getWindow().getGuiScale());

        open("ignis", TRIGGER_POS);
        Screen other = new Screen(Component.literal("Other")) {};
        ClientDriver.openScreen(other);
        assertEquals(0, ClientDriver.minecraft().options.guiScale().get());
        assertEquals(480, other.width);
    }

    /**
     * A resize to 2560×1440 while open makes the screen pick 3. Escape still restores the player's
     * 0, not the 2 chosen at open.
     */
    @Test
    void aResizeWhileOpenPicksAgainButCloseStillGivesThePlayersScale() throws Exception {
        open("ignis", TRIGGER_POS);
        ClientDriver.setWindowSize(2560, 1440);
        assertEquals(3, ClientDriver.minecraft().options.guiScale().get());
        ClientDriver.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(ClientDriver.screen());
        assertEquals(0, ClientDriver.minecraft().options.guiScale().get());
    }

    // ---- frames ----

    @Test
    void savesFramesOfTheMainPagesDetailsAndConfirmation() throws Exception {
        // One frame for each built-in boss, then Maledictus' details page and a three-option
        // confirmation. The mouse is moved to 0, 0 first, so the pointer rests in the corner, away
        // from the panel.
        for (String boss : List.of("ignis", "maledictus", "the_leviathan", "scylla", "ancient_remnant")) {
            open(boss, TRIGGER_POS);
            assertDrawn(ClientDriver.saveFrame(FRAMES.resolve(boss + ".png")));
        }
        open("maledictus", TRIGGER_POS);
        click("detailsButton");
        ClientDriver.moveMouse(0, 0);
        settle();
        assertDrawn(ClientDriver.saveFrame(FRAMES.resolve("maledictus_details.png")));

        GCBUBossScreens.register(threeDifficulties());
        open(DIFFICULTIES, TRIGGER_POS);
        click("startBattleButton");
        ClientDriver.moveMouse(0, 0);
        settle();
        assertDrawn(ClientDriver.saveFrame(FRAMES.resolve("confirmation_three_difficulties.png")));
    }

    // ---- helpers ----

    /** Opens the boss screen as the program does, for a block target, and lets the panel open. */
    private static void open(String key, BlockPos target) throws InterruptedException {
        // Calls the same client helper the open packet's handler calls, without going through the
        // network; the assertion names the key when it fails.
        GCBUClientHelper.openBossScreen(key, BossScreenTarget.ofBlock(target));
        assertInstanceOf(BossInfoScreen.class, ClientDriver.screen(), key);
        ClientDriver.moveMouse(0, 0);
        settle();
    }

    /** Two frames 350 ms apart: any open or page animation (0.25 s / 0.3 s) has finished. */
    private static void settle() throws InterruptedException {
        // Clicks aim at positions from the last drawn frame, so the frame after the wait is the
        // one later clicks and text checks rely on.
        ClientDriver.renderFrame();
        Thread.sleep(350);
        ClientDriver.renderFrame();
    }

    private static BossInfoScreen screen() {
        return (BossInfoScreen) ClientDriver.screen();
    }

    /** One frame, returning every string the screen drew in it. */
    private static List<String> frameText() {
        List<String> texts = new ArrayList<>();
        // Both drawString overloads record their text before drawing, so plain strings and
        // Component strings are both collected; text drawn through other methods is not captured.
        GuiGraphics graphics = new GuiGraphics(ClientDriver.minecraft()) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                texts.add(text);
                return super.drawString(font, text, x, y, color, shadow);
            }

            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
                texts.add(text.getString());
                return super.drawString(font, text, x, y, color, shadow);
            }
        };
        // Rendered at the mouse's current GUI position with partial tick 0, so hover state matches
        // where the driver last moved the pointer.
        ClientDriver.screen().render(graphics, ClientDriver.mouseGuiX(), ClientDriver.mouseGuiY(), 0f);
        return texts;
    }

    /** Clicks the centre of the screen's button field as last drawn. */
    private static void click(String buttonField) throws ReflectiveOperationException {
        click(Bosses.field(screen(), buttonField));
    }

    /** Clicks the centre of an area (ButtonArea, ItemClickArea, SpoilerClickArea). */
    private static void click(Object area) throws ReflectiveOperationException {
        Bosses.clickCentre(area);
    }

    private static List<?> list(String name) throws ReflectiveOperationException {
        return (List<?>) Bosses.field(screen(), name);
    }

    private static int clickSounds() {
        // Counts every button-click sound the client player has played so far in the test.
        return (int) ClientDriver.minecraft().player.playedSounds.stream()
                .filter(s -> s == SoundEvents.UI_BUTTON_CLICK.value()).count();
    }

    private static void assertDrawn(BufferedImage frame) {
        // The saved frame is expected to be 960 wide. A centre pixel that differs from the clear
        // colour shows the panel was drawn there.
        assertEquals(960, frame.getWidth());
        int centre = frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2);
        assertNotEquals(GuiGraphics.CLEAR_COLOR, centre, "nothing drawn at the panel's centre");
    }

    private static BossScreenData threeDifficulties() {
        // The indexes 5, 7 and 9 differ from the positions 0, 1 and 2, so the tests can tell an
        // option's index from its position.
        return BossScreenData.builder(DIFFICULTIES)
                .bossName(Component.literal("Trial Boss"))
                .difficultyOption(Component.literal("Easy"), 5, List.of(Component.literal("-20% boss health")))
                .difficultyOption(Component.literal("Normal"), 7, List.of(Component.literal("+20% boss damage")))
                .difficultyOption(Component.literal("Hard"), 9, List.of(Component.literal("+50% boss damage")))
                .build();
    }

    /**
     * Alternates diamonds and bones, all RARE. Only the count matters, since it decides whether
     * the + button is drawn.
     */
    private static BossScreenData rewards(String key, int count) {
        BossScreenData.Builder builder = BossScreenData.builder(key).bossName(Component.literal("Hoard Boss"));
        for (int i = 0; i < count; i++) {
            builder.reward(new ItemStack(i % 2 == 0 ? Items.DIAMOND : Items.BONE), BossScreenData.RewardRarity.RARE);
        }
        return builder.build();
    }
}
