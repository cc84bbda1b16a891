/*
 * Client-side boss information screen: it shows a boss's art, lore, tips and rewards, then leads
 * the player through a confirmation step that sends a start-battle request to the server. Each
 * frame, render advances every timer in updateAnimations and then draws one page, chosen by
 * checking the page flags in a fixed priority order; a floating item popup is drawn over whichever
 * page is showing. Every overlay page keeps a showing flag, an animating flag, a closing flag and
 * a 0-to-1 progress value; the open and close methods only set these flags, and the screen
 * switches pages only when a close animation finishes and clears the showing flag. The render
 * methods also move the shared ButtonArea objects and rebuild the item click lists, so
 * mouseClicked and mouseScrolled test against the layout of the last frame drawn. init forces a
 * GUI scale chosen for this layout and remembers the player's own scale, which restoreGuiScale
 * puts back from both onClose and removed.
 */
package com.ralberex.gtbcs_cataclysmic_uis.screen;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.network.LootPreviewRequestPacket;
import com.ralberex.gtbcs_cataclysmic_uis.network.StartBossBattlePacket;
import com.ralberex.gtbcs_cataclysmic_uis.shader.ScreenBackdrop;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GUIColorThemeBuilder;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Client-only, since the screen depends on Minecraft, Window, RenderSystem and GLFW, which exist
 * only on the client side.
 */
@OnlyIn(Dist.CLIENT)
public class BossInfoScreen extends Screen {
    private static final boolean SMART_GUI_SCALE = true;
    /** True while we are deliberately putting the previous Minecraft GUI scale back. */
    private boolean restoringGuiScale = false;
    /**
     * Target height, in scaled GUI pixels, that resolveTargetGuiScale aims for; a 1080-pixel-tall
     * window at scale 2 gives exactly 540, so scale 2 wins there.
     */
    private static final int DESIGN_SCALED_HEIGHT = 540;
    /**
     * Lower limit on scaled height; the window height divided by this value caps the chosen scale,
     * so a 720-pixel window allows at most scale 2 (720 / 320 = 2).
     */
    private static final int MIN_SCALED_HEIGHT = 320;
    /**
     * Lower limit on scaled width, used the same way; a 1280-pixel-wide window allows at most
     * scale 2 (1280 / 500 = 2).
     */
    private static final int MIN_SCALED_WIDTH = 500;

    /**
     * Source of every boss-specific value drawn here: name, art, lore, rewards, difficulties,
     * required items, loot table and backdrop.
     */
    private final BossScreenData bossData;
    /**
     * Theme palette, read once in the constructor; every themed colour below comes from its
     * fields, with alpha replaced by applyAlpha.
     */
    private final GUIColorThemeBuilder colors;
    /**
     * Passed back unchanged to the server in StartBossBattlePacket when the player confirms.
     */
    private final BossScreenTarget target;

    // Layout constants
    private static final int SCREEN_HEIGHT = 260;
    /**
     * Inset from the panel edges used for content, buttons and the close button.
     */
    private static final int PADDING = 18;
    /**
     * Height used to centre a text line vertically inside buttons; for a 20-pixel button it gives
     * a top offset of (20 - 8) / 2 = 6.
     */
    private static final int GLYPH_HEIGHT = 8;
    /**
     * Height of the gradient under the top border line and above the bottom border line in
     * renderShadedBorders.
     */
    private static final int BORDER_FALLOFF = 4;
    /**
     * Upper limit for the dark side vignette; the vignette is width / 5 capped at this, so a
     * 960-wide panel gets 170 and a 500-wide panel gets 100.
     */
    private static final int MAX_VIGNETTE_WIDTH = 170;
    /**
     * Peak alpha factor of the accent wash that rises across the lower half of the panel surface;
     * at full opacity that is int(255 * 0.16) = 40.
     */
    private static final float SURFACE_WASH = 0.16f;
    /**
     * Alpha factor for the darkest edge of the side vignettes; at full opacity int(255 * 0.30) =
     * 76.
     */
    private static final float SURFACE_VIGNETTE = 0.30f;
    private static final int SLOT_INSET = 3;
    /**
     * Width reserved for the boss art column on the main page; the text column starts after it
     * plus TEXT_LEFT_MARGIN, whatever the real scaled art width is.
     */
    private static final int DEFAULT_BOSS_IMAGE_DISPLAY_WIDTH = 280;
    /**
     * Gap between the reserved art column and the text column; with PADDING this puts the text at
     * 18 + 280 + 90 = 388 pixels from the panel's left edge.
     */
    private static final int TEXT_LEFT_MARGIN = 90;
    /**
     * Lore viewport height in text lines; lines past this count are reached only by scrolling with
     * the mouse over the lore area.
     */
    private static final int LORE_MAX_DISPLAY_LINES = 3;

    // Animation state
    private float openAnimProgress = 0.0f; // 0 to 1
    /**
     * Wall-clock time of the previous frame in milliseconds; zero means no frame has been timed
     * yet, and updateAnimations then uses a delta of zero.
     */
    private long lastFrameTime = 0;
    /**
     * Seconds accumulated since init; every pulsing glow derives its phase from sin of this value.
     */
    private float animationTime = 0.0f;
    /**
     * Length in seconds of the main panel's opening sweep; at 60 frames per second the sweep takes
     * about 15 frames.
     */
    private static final float ANIMATION_DURATION = 0.25f;

    // Per-run GUI scale state (see SMART_GUI_SCALE / restoreGuiScale)
    private int previousGuiScale = -1;

    // Item popup constants
    private static final int ITEM_POPUP_WIDTH = 220;
    /**
     * The popup is centred on the screen at this size, and isClickOutsidePopup tests against the
     * same full-size rectangle.
     */
    private static final int ITEM_POPUP_HEIGHT = 300;
    /**
     * Seconds for the popup to grow in and also to fade out after closing, since itemPopupProgress
     * runs in both directions.
     */
    private static final float ITEM_POPUP_ANIM_DURATION = 0.2f;

    // Details page state
    private boolean showingDetails = false;
    /**
     * True while the details page is growing in or shrinking away; input for that page is ignored
     * while it is set.
     */
    private boolean detailsAnimating = false;
    /**
     * Selects the close direction of the details animation; it and showingDetails are cleared
     * together when the close finishes.
     */
    private boolean detailsClosing = false;
    /**
     * Counts from 0 to 1 in both directions; renderDetailsPage uses 1 - progress while closing, so
     * 0.4 into a close draws as 0.6 open.
     */
    private float detailsAnimProgress = 0.0f;
    /**
     * Open and close durations shared by all five overlay pages, not only the details page.
     */
    private static final float DETAILS_OPEN_DURATION = 0.3f;
    private static final float DETAILS_CLOSE_DURATION = 0.3f;

    // Confirmation page state
    private boolean showingConfirmation = false;
    /**
     * Same open and close flag scheme as the details page, for the confirmation page.
     */
    private boolean confirmationAnimating = false;
    private boolean confirmationClosing = false;
    private float confirmationAnimProgress = 0.0f;

    // Rewards panel state
    private boolean showingRewardsPanel = false;
    /**
     * Same flag scheme, for the full rewards grid opened with the "+" marker.
     */
    private boolean rewardsPanelAnimating = false;
    private boolean rewardsPanelClosing = false;
    private float rewardsPanelAnimProgress = 0.0f;

    // Scrolling state
    private float scrollOffset = 0.0f;
    /**
     * Largest allowed details scroll, recomputed each frame as contentHeight - viewportHeight and
     * never below zero.
     */
    private float maxScroll = 0.0f;
    /**
     * Measured height of everything renderAdvancedInfo drew on the last frame.
     */
    private int contentHeight = 0;
    /**
     * Fixed at 164 in init; the details page and the personal suggestions page both measure their
     * scroll range against it.
     */
    private int viewportHeight = 0;

    // Lore section scrolling state
    private float loreScrollOffset = 0.0f;
    /**
     * Largest lore scroll, recomputed in renderLoreSection as wrapped height minus the lore
     * viewport.
     */
    private float loreMaxScroll = 0.0f;
    /**
     * Height of all wrapped lore lines, used by renderLoreScrollbar to size its thumb.
     */
    private int loreContentHeight = 0;
    /**
     * Lore viewport height in pixels, set in init to LORE_MAX_DISPLAY_LINES text lines.
     */
    private int loreViewportHeight = 0;

    // Rewards panel scrolling state
    private float rewardsPanelScrollOffset = 0.0f;
    /**
     * Largest rewards panel scroll, recomputed in renderAllRewards from the grid's row count.
     */
    private float rewardsPanelMaxScroll = 0.0f;
    /**
     * Height of the title, divider and reward grid on the rewards panel.
     */
    private int rewardsPanelContentHeight = 0;
    /**
     * Fixed at 164 in init; the rewards panel scroll range is measured against it.
     */
    private int rewardsPanelViewportHeight = 0;

    // Difficulty bonus scrolling state
    private float difficultyBonusScrollOffset = 0.0f;
    /**
     * Set by renderDifficultySelectionCompact for the selected option's bonuses; scrolling the
     * bonuses is possible only while it is above zero.
     */
    private float difficultyBonusMaxScroll = 0.0f;
    /**
     * Counted in wrapped text lines, not in bonuses: the bonus viewport is 5 * (lineHeight + 2)
     * pixels tall, 55 with a 9-pixel font.
     */
    private static final int MAX_VISIBLE_BONUSES = 5;

    // Item popup state
    private ItemStack selectedItem = null;
    /**
     * Rises while selectedItem is set and falls after it is cleared, so the popup frame keeps
     * fading out after selectedItem becomes null.
     */
    private float itemPopupProgress = 0.0f;

    // Item tooltip scrolling state
    private float itemTooltipScroll = 0.0f;
    /**
     * Set each frame by renderItemPopupContent; while it is above zero, mouseScrolled sends every
     * wheel event to the popup tooltip first.
     */
    private float itemTooltipMaxScroll = 0.0f;

    // Difficulty selection state
    private int selectedDifficulty = 0;
    /**
     * Rebuilt on every confirmation frame in the same order as getDifficultyOptions, so button i
     * in mouseClicked maps to option i.
     */
    private final List<ButtonArea> difficultyButtons = new ArrayList<>();

    // Button areas
    private ButtonArea startBattleButton;
    /**
     * These areas start at x = 0 and are moved every frame by the update*Buttons methods or inline
     * in the page renderers; hit tests use whatever position was set last.
     */
    private ButtonArea detailsButton;
    /**
     * Shared by the details, personal suggestions and epilepsy warning pages; each page moves it,
     * and the warning page also swaps its label while drawing.
     */
    private ButtonArea backButton;
    /**
     * Shared by every page; whichever page draws moves it, and mouseClicked checks it before any
     * page-specific button.
     */
    private ButtonArea closeButton;
    private ButtonArea itemPopupCloseButton;
    private ButtonArea confirmButton;
    private ButtonArea cancelButton;
    private ButtonArea confirmCloseButton;
    private ButtonArea viewAllRewardsButton;
    private ButtonArea rewardsBackButton;  // Back button for rewards panel

    // Spoiler state
    private boolean spoilersRevealed = false;
    /**
     * Cleared at the start of each renderAdvancedInfo call and recreated only while spoilers are
     * hidden, so once revealed the spoiler click test finds nothing.
     */
    private SpoilerClickArea spoilerClickArea = null;

    // Item click areas for rewards
    private final List<ItemClickArea> rewardClickAreas = new ArrayList<>();
    /**
     * Both lists are cleared and refilled by their renderers every frame; entries of this one are
     * also trimmed to the visible panel area after drawing.
     */
    private final List<ItemClickArea> allRewardsClickAreas = new ArrayList<>();

    // Loot-table toggle. With no loot table the chip is never drawn and its
    // clicks are ignored.
    private static final int LOOT_CHIP_HEIGHT = 15;
    /**
     * Switches the rewards views between the static reward list and the server-supplied loot
     * preview.
     */
    private boolean lootPreviewEnabled = false;
    /**
     * Set on the first enable so the preview request packet goes out at most once until onClose
     * resets it.
     */
    private boolean lootPreviewRequested = false;
    /**
     * Starts with width 0; renderLootToggleChip sets its real size, and mouseClicked requires
     * width > 0, so clicks before the chip's first draw are ignored.
     */
    private ButtonArea lootToggleButton;
    // Reward view models are rebuilt only when a new preview list arrives.
    private List<ItemStack> cachedLootSource = null;
    /**
     * Reward view models built from the preview list held in cachedLootSource; activeRewards
     * rebuilds them only when the helper returns a different list object.
     */
    private List<BossScreenData.RewardItem> cachedLootRewards = List.of();

    // Personal suggestions state
    private boolean showingPersonalSuggestions = false;
    /**
     * Same open and close flag scheme as the other overlay pages, for the personal suggestions
     * page.
     */
    private boolean personalSuggestionsAnimating = false;
    private boolean personalSuggestionsClosing = false;
    private float personalSuggestionsAnimProgress = 0.0f;
    /**
     * Vertical scroll for the suggestions list; renderPersonalSuggestionsContent subtracts it from
     * every line's y.
     */
    private float personalSuggestionsScrollOffset = 0.0f;
    /**
     * Recomputed each frame from the suggestions' measured height minus viewportHeight.
     */
    private float personalSuggestionsMaxScroll = 0.0f;
    /**
     * Drawn and clickable only for bosses with personal suggestions, and positioned only then by
     * updateDetailsPageButtons.
     */
    private ButtonArea personalSuggestionsButton;

    // Epilepsy warning state
    private boolean showingEpilepsyWarning = false;
    /**
     * Same flag scheme, for the warning page opened from the confirmation page.
     */
    private boolean epilepsyWarningAnimating = false;
    private boolean epilepsyWarningClosing = false;
    private float epilepsyWarningAnimProgress = 0.0f;
    /**
     * Lives on the confirmation page's button row; its width is overwritten to 120 each time that
     * page draws.
     */
    private ButtonArea epilepsyWarningButton;

    // Track if we came from details page
    private boolean cameFromDetailsPage = false;

    // Readability scrim over backdrops
    private static final float FALLBACK_SCRIM = 0.45F;
    /**
     * Width of the gradient from clear to full scrim in renderReadabilityScrim.
     */
    private static final int SCRIM_FADE_WIDTH = 110;

    /**
     * Colours are read from the theme once here, so the theme object is not consulted again while
     * the screen is open.
     */
    public BossInfoScreen(BossScreenData data, BossScreenTarget target) {
        // Empty title; every page draws its own headings.
        super(Component.empty());
        this.bossData = data;
        this.colors = data.getColorTheme();
        this.target = target;
    }

    /**
     * Runs when the screen opens and again whenever the window is resized, so everything reset
     * below is reset on every resize too.
     */
    @Override
    protected void init() {
        // Skipped while restoreGuiScale is running, so the resize it triggers does not force the
        // custom scale straight back.
        if (!restoringGuiScale && minecraft != null) {
            int targetScale = resolveTargetGuiScale(minecraft);
            // Saved only on the first init, so later inits, which already see the forced scale, do
            // not overwrite the player's original value.
            if (previousGuiScale == -1) {
                previousGuiScale = minecraft.options.guiScale().get();
            }
            // The display is resized only when the scale really changes, which avoids a
            // resize-and-init loop once the target scale is in place.
            if (minecraft.options.guiScale().get() != targetScale) {
                minecraft.options.guiScale().set(targetScale);
                minecraft.resizeDisplay();
            }
        }
        // Vanilla init runs after the scale change so the width and height it records match the
        // new scale.
        super.init();
        // Starting the frame clock here keeps the first animation delta small instead of
        // zero-based; resetting openAnimProgress replays the opening sweep after each resize.
        lastFrameTime = System.currentTimeMillis();
        openAnimProgress = 0.0f;
        scrollOffset = 0.0f;
        loreScrollOffset = 0.0f;

        // The panel is vertically centred; a 540-pixel scaled screen gives (540 - 260) / 2 = 140.
        int screenY = (this.height - SCREEN_HEIGHT) / 2;
        int buttonWidth = 100;
        int buttonHeight = 22;
        // Bottom button row: 140 + 260 - 18 - 23 = 359 for the example above, leaving the 22-pixel
        // buttons just inside the bottom padding.
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 23;

        // x is a placeholder; updateMainPageButtons sets the real position before the button is
        // drawn.
        startBattleButton = new ButtonArea(
                0, buttonY,
                buttonWidth,
                buttonHeight,
                "gui.gtbcs_cataclysmic_uis.boss_screen.button.start_battle"
        );

        detailsButton = new ButtonArea(
                0, buttonY,
                buttonWidth,
                buttonHeight,
                "gui.gtbcs_cataclysmic_uis.boss_screen.button.attacks_info"
        );

        backButton = new ButtonArea(
                0, buttonY,
                buttonWidth,
                buttonHeight,
                "gui.gtbcs_cataclysmic_uis.boss_screen.button.back"
        );

        // The "×" label is drawn as a literal by renderCustomButton, while every other label is
        // treated as a translation key.
        closeButton = new ButtonArea(
                0, screenY + PADDING,
                20, 20,
                "×"
        );

        // Positioned each frame by renderItemPopup relative to the centred popup.
        itemPopupCloseButton = new ButtonArea(0, 0, 18, 18, "×");
        confirmButton = new ButtonArea(0, 0, 80, 22, "gui.gtbcs_cataclysmic_uis.boss_screen.button.confirm");
        cancelButton = new ButtonArea(0, 0, 80, 22, "gui.gtbcs_cataclysmic_uis.boss_screen.button.cancel");
        confirmCloseButton = new ButtonArea(0, 0, 20, 20, "×");
        viewAllRewardsButton = new ButtonArea(0, 0, 20, 20, "+");
        // Width stays 0 until the chip is drawn, which keeps the click test in mouseClicked from
        // matching early.
        lootToggleButton = new ButtonArea(0, 0, 0, LOOT_CHIP_HEIGHT, "gui.gtbcs_cataclysmic_uis.boss_screen.button.loot_table");

        // Rewards panel back button
        rewardsBackButton = new ButtonArea(
                0, buttonY,
                buttonWidth,
                buttonHeight,
                "gui.gtbcs_cataclysmic_uis.boss_screen.button.back"
        );
        // Wider than the other row buttons to fit its label; shown only on the details page.
        personalSuggestionsButton = new ButtonArea(0, buttonY, 140, buttonHeight, "gui.gtbcs_cataclysmic_uis.boss_screen.button.personal_suggestions");

        // Starts at 180 wide, but renderConfirmationPage sets the width to 120 before laying out
        // the row.
        epilepsyWarningButton = new ButtonArea(0, buttonY, 180, buttonHeight, "gui.gtbcs_cataclysmic_uis.boss_screen.button.epilepsy_warning");

        // Cleared here and refilled only while the compact difficulty selection is drawn.
        difficultyButtons.clear();
        // The default selection is the first option's difficulty index, not position 0; because
        // init reruns on resize, a resize returns the selection to that first option.
        if (bossData.hasDifficulties() && !bossData.getDifficultyOptions().isEmpty()) {
            selectedDifficulty = bossData.getDifficultyOptions().get(0).getDifficultyIndex();
        }

        // 8 * 20 + 4 = 164 pixels; the scroll range of the details page is measured against this
        // constant, not against the scissor height computed while drawing.
        viewportHeight = 8 * 20 + 4;
        // With a 9-pixel font this gives 27 pixels, room for exactly three lore lines.
        loreViewportHeight = font.lineHeight * LORE_MAX_DISPLAY_LINES;
        // Same 164-pixel value, used for the rewards panel scroll range.
        rewardsPanelViewportHeight = 8 * 20 + 4;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Vanilla rendering runs first so everything drawn below lands on top of it.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Timers advance before drawing, so a close animation that finishes this frame already
        // hides its page in this frame.
        updateAnimations();

        // Same centred top edge as in init; the page renderers animate their height around it.
        int screenY = (this.height - SCREEN_HEIGHT) / 2;

        // Render based on page
        if (showingPersonalSuggestions || personalSuggestionsClosing) {
            // Only the first matching page is drawn: personal suggestions, rewards panel, epilepsy
            // warning, confirmation, details, then the main page. The warning opens while
            // showingConfirmation stays true, so it hides the confirmation page, and once its
            // close finishes the confirmation page is drawn again.
            renderPersonalSuggestionsPage(graphics, screenY, mouseX, mouseY);
        } else if (showingRewardsPanel || rewardsPanelClosing) {
            renderRewardsPanel(graphics, screenY, mouseX, mouseY);
        }else if (showingEpilepsyWarning || epilepsyWarningClosing) {
            renderEpilepsyWarningPage(graphics, screenY, mouseX, mouseY);
        }
        else if (showingConfirmation || confirmationClosing) {
            renderConfirmationPage(graphics, screenY, mouseX, mouseY);
        } else if (showingDetails || detailsClosing) {
            renderDetailsPage(graphics, screenY, mouseX, mouseY);
        } else {
            renderMainPage(graphics, screenY, mouseX, mouseY);
        }

        // Render item popup on top of everything
        if (selectedItem != null || itemPopupProgress > 0) {
            // Drawn last and also while fading out, when selectedItem is already null but
            // itemPopupProgress is still above zero.
            renderItemPopup(graphics, mouseX, mouseY);
        }
    }

    @Override
    public void onClose() {
        // Restore the player's original Minecraft GUI scale before leaving.
        restoreGuiScale();
        // Drop the cached loot previews and reset the loot toggle.
        GCBUClientHelper.clearLootPreviews();
        // Clearing the cached source makes activeRewards rebuild its view models if previews are
        // shown again.
        cachedLootSource = null;
        cachedLootRewards = List.of();
        lootPreviewEnabled = false;
        // Resetting this lets the next enable send a fresh preview request.
        lootPreviewRequested = false;
        // Vanilla close runs after the scale is restored and the loot state is reset.
        super.onClose();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Item popup tooltip scroll takes priority
        if (selectedItem != null && itemTooltipMaxScroll > 0) {
            // A positive scrollY is a wheel-up, so subtracting moves content back toward the top;
            // 10 pixels per notch, so an offset of 30 and one notch down gives 40, clamped to the
            // max.
            itemTooltipScroll = Mth.clamp(itemTooltipScroll - (float)scrollY * 10, 0, itemTooltipMaxScroll);
            return true;
        }

        // Disable all scrolling during page transitions
        if (detailsAnimating || rewardsPanelAnimating) {
            // Scrolling is refused only during details and rewards transitions; the other pages'
            // transitions are not checked here.
            return false;
        }

        // Difficulty bonuses scrolling
        if (showingConfirmation && difficultyBonusMaxScroll > 0) {
            // Checked before the details and lore branches so the bonus list takes the wheel while
            // the confirmation page shows.
            difficultyBonusScrollOffset = Mth.clamp(
                    difficultyBonusScrollOffset - (float)scrollY * 10,
                    0,
                    difficultyBonusMaxScroll
            );
            return true;
        }

        // Rewards panel scrolling
        if (showingRewardsPanel && rewardsPanelMaxScroll > 0) {
            // The rewards grid moves 20 pixels per notch, twice the small-list step.
            rewardsPanelScrollOffset = Mth.clamp(
                    rewardsPanelScrollOffset - (float)scrollY * 20,
                    0,
                    rewardsPanelMaxScroll
            );
            return true;
        }

        // Details page scrolling (not while personal suggestions cover it)
        if (showingDetails && !showingPersonalSuggestions && maxScroll > 0) {
            // The details page does not take the wheel while personal suggestions cover it,
            // leaving the event to the suggestions branch below.
            scrollOffset = Mth.clamp(
                    scrollOffset - (float)scrollY * 20,
                    0,
                    maxScroll
            );
            return true;
        }

        // Lore section scrolling (only on main page)
        if (!showingDetails && !showingRewardsPanel && loreMaxScroll > 0) {
            // Check if mouse is over lore section
            if (isMouseOverLoreArea(mouseX, mouseY)) {
                // The lore viewport scrolls only when the pointer is over it; elsewhere the wheel
                // falls through to the later checks.
                loreScrollOffset = Mth.clamp(
                        loreScrollOffset - (float)scrollY * 10,
                        0,
                        loreMaxScroll
                );
                return true;
            }
        }
        // Personal suggestions scrolling
        if (showingPersonalSuggestions && personalSuggestionsMaxScroll > 0) {
            // Reached only when none of the earlier branches took the event.
            personalSuggestionsScrollOffset = Mth.clamp(
                    personalSuggestionsScrollOffset - (float)scrollY * 20,
                    0,
                    personalSuggestionsMaxScroll
            );
            return true;
        }

        // Unused wheel events go to the vanilla handler.
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are handled only for the left button and only after the opening sweep has
        // finished; anything else goes to the vanilla handler.
        if (button == 0 && openAnimProgress >= 1.0f) {
            // Item popup
            if (selectedItem != null ) {
                // While the popup is open only its close button or a click outside it does
                // anything; the popup check comes first so it blocks every page below.
                if (itemPopupCloseButton.isHovered((int)mouseX, (int)mouseY)) {
                    playClickSound();
                    closeItemPopup();
                    return true;
                }
                // Tested against the popup's full-size rectangle, centred on the screen.
                if (isClickOutsidePopup(mouseX, mouseY)) {
                    playClickSound();
                    closeItemPopup();
                    return true;
                }
                // Clicks inside the popup are swallowed so the page underneath does not react.
                return true; // Block other interactions
            }

            // Close button
            if (closeButton.isHovered((int)mouseX, (int)mouseY)) {
                // Tested before the page branches using the close button's last drawn position, so
                // one click target serves every page.
                playClickSound();
                this.onClose();
                return true;
            }
            // The personal suggestions page swallows every click except its back button.
            if (showingPersonalSuggestions && !personalSuggestionsAnimating) {
                if (backButton.isHovered((int)mouseX, (int)mouseY)) {
                    playClickSound();
                    closePersonalSuggestionsPage();
                    return true;
                }
                return true;
            }
            // The warning page also swallows every click except its back button, which carries the
            // "understood" label on this page.
            if (showingEpilepsyWarning && !epilepsyWarningAnimating) {
                if (backButton.isHovered((int)mouseX, (int)mouseY)) {
                    playClickSound();
                    closeEpilepsyWarningPage();
                    return true;
                }
                return true;
            }
            // Rewards panel interactions
            if (showingRewardsPanel && !rewardsPanelAnimating) {
                // Check item clicks
                for (ItemClickArea area : allRewardsClickAreas) {
                    // Setting selectedItem opens the popup; the tooltip scroll restarts at the top
                    // for each item.
                    if (area.isHovered((int)mouseX, (int)mouseY)) {
                        playClickSound();
                        selectedItem = area.item;
                        itemTooltipScroll = 0;
                        return true;
                    }
                }

                // Check back button (rewards panel)
                if (rewardsBackButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Only the rewards back button closes this panel; every other click inside is
                    // swallowed below.
                    playClickSound();
                    closeRewardsPanel();
                    return true;
                }

                // Consume all other clicks
                return true;
            }

            // Confirmation page interactions
            if (showingConfirmation && !confirmationAnimating) {
                // Check difficulty button clicks
                for (int i = 0; i < difficultyButtons.size(); i++) {
                    // Button i maps to option i because renderDifficultySelectionCompact builds
                    // the buttons in option order.
                    if (difficultyButtons.get(i).isHovered((int)mouseX, (int)mouseY)) {
                        int oldDifficulty = selectedDifficulty;
                        // The stored value is the option's difficulty index, which is what
                        // StartBossBattlePacket carries.
                        selectedDifficulty = bossData.getDifficultyOptions().get(i).getDifficultyIndex();
                        // Reset scroll if difficulty changed
                        if (oldDifficulty != selectedDifficulty) {
                            // A new selection has a different bonus list, so its scroll restarts
                            // at the top.
                            difficultyBonusScrollOffset = 0;
                        }
                        playClickSound();
                        return true;
                    }
                }

                // Check confirm button
                if (confirmButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Sends the target and the selected difficulty index, then closes the screen;
                    // without difficulty options selectedDifficulty stays at its default of 0.
                    playClickSound();
                    // Send packet to server to start battle
                    PacketDistributor.sendToServer(new StartBossBattlePacket(target, this.selectedDifficulty));
                    // Close the screen
                    this.onClose();
                    return true;
                }

                // Check cancel button
                if (cancelButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Cancel only starts the close animation; the main page returns once that
                    // animation finishes.
                    playClickSound();
                    closeConfirmationPage();
                    return true;
                }
                // Opens the warning page over the confirmation page, which stays marked as showing
                // underneath.
                if (epilepsyWarningButton.isHovered((int)mouseX, (int)mouseY)) {
                    playClickSound();
                    openEpilepsyWarningPage();
                    return true;
                }
                // Check close button
                if (confirmCloseButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Same effect as cancel.
                    playClickSound();
                    closeConfirmationPage();
                    return true;
                }

                // Consume all clicks during confirmation page
                return true;
            }

            // Details page interactions
            if (showingDetails && !detailsAnimating) {
                // Checked only for bosses with personal suggestions, since the button is neither
                // drawn nor positioned otherwise.
                if (bossData.hasPersonalSuggestions() && personalSuggestionsButton.isHovered((int)mouseX, (int)mouseY)) {
                    playClickSound();
                    openPersonalSuggestionsPage(true);
                    return true;
                }
                // Check back button
                if (backButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Back starts the details close animation; the main page shows again when it
                    // ends.
                    playClickSound();
                    closeDetailsPage();
                    return true;
                }

                // Check spoiler click
                if (spoilerClickArea != null && spoilerClickArea.isHovered((int)mouseX, (int)mouseY)) {
                    // Reveal is one-way for this screen instance; nothing in the screen sets
                    // spoilersRevealed back to false.
                    playClickSound();
                    spoilersRevealed = true;
                    return true;
                }

                // Consume all clicks during details page
                return true;
            }

            // Main page interactions - only when no other overlay is showing
            if (!showingDetails && !showingConfirmation && !showingRewardsPanel
                    && !showingPersonalSuggestions && !showingEpilepsyWarning) {
                // Check item clicks
                for (ItemClickArea area : rewardClickAreas) {
                    // Main-page reward slots come from the last renderBossInfo frame, at most
                    // eight of them.
                    if (area.isHovered((int)mouseX, (int)mouseY)) {
                        playClickSound();
                        selectedItem = area.item;
                        itemTooltipScroll = 0;
                        return true;
                    }
                }

                // Loot-table chip (only bosses that define one)
                if (bossData.hasLootTable() && lootToggleButton.width > 0
                        && lootToggleButton.isHovered((int)mouseX, (int)mouseY)) {
                    // The chip needs both a loot table and a drawn width, so clicks that land
                    // before the chip exists do nothing.
                    playClickSound();
                    toggleLootPreview();
                    return true;
                }

                // "+" button - open rewards panel
                if (viewAllRewardsButton.isHovered((int)mouseX, (int)mouseY) && activeRewards().size() > 8) {
                    // The "+" marker counts only when more than eight rewards exist, matching the
                    // eight slots the main page shows.
                    playClickSound();
                    openRewardsPanel();
                    return true;
                }

                // Start Battle button
                if (startBattleButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Start Battle opens the confirmation step; the battle packet is sent only
                    // from that page's confirm button.
                    playClickSound();
                    openConfirmationPage();
                    return true;
                }

                // Attacks Info button
                if (detailsButton.isHovered((int)mouseX, (int)mouseY)) {
                    // Opens the details page with its scroll reset to the top.
                    playClickSound();
                    openDetailsPage();
                    return true;
                }
            }
        }

        // Unhandled clicks go to the vanilla handler.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape closes the topmost layer first: popup, warning, personal suggestions, details,
        // rewards panel, confirmation, and only then the whole screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (selectedItem != null) {
                closeItemPopup();
                return true;
            }
            // Checked before the confirmation branch so Escape on the warning returns to the
            // confirmation page instead of closing it.
            if (showingEpilepsyWarning && !epilepsyWarningAnimating) {
                closeEpilepsyWarningPage();
                return true;
            }
            // Close personal suggestions if showing
            if (showingPersonalSuggestions && !personalSuggestionsAnimating) {
                // Checked before the details branch because personal suggestions are opened from
                // the details page and cover it.
                closePersonalSuggestionsPage();
                return true;
            }
            if (showingDetails && !detailsAnimating) {
                closeDetailsPage();
                return true;
            }
            if (showingRewardsPanel && !rewardsPanelAnimating) {
                closeRewardsPanel();
                return true;
            }

            if (showingConfirmation && !confirmationAnimating) {
                closeConfirmationPage();
                return true;
            }

            // The whole screen closes only when neither the details nor the confirmation animation
            // is running; otherwise the key goes on to the vanilla handler.
            if (!detailsAnimating && !confirmationAnimating) {
                this.onClose();
                return true;
            }
        }
        // Keys not handled above go to the vanilla handler.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running underneath instead of pausing a single-player
        // world.
        return false;
    }

    /**
     * Picks the GUI scale whose scaled window height comes closest to DESIGN_SCALED_HEIGHT, never
     * exceeding the automatic scale or dropping below MIN_SCALED_HEIGHT / MIN_SCALED_WIDTH scaled pixels.
     */
    private int resolveTargetGuiScale(Minecraft mc) {
        // Worked example: a 1280x720 window gives fitByHeight 2 and fitByWidth 2; scale 1 gives
        // error 180 and scale 2 gives |360 - 540| = 180, and the tie keeps scale 1.
        Window window = mc.getWindow();
        // A requested scale of 0 makes calculateScale return the automatic scale, the largest one
        // that fits the window, which becomes the upper bound.
        int maxScale = Math.max(1, window.calculateScale(0, mc.isEnforceUnicode()));
        int fitByHeight = Math.max(1, window.getHeight() / MIN_SCALED_HEIGHT);
        int fitByWidth = Math.max(1, window.getWidth() / MIN_SCALED_WIDTH);
        // The ceiling is the smallest of the three limits; a 1920x1080 window gives min(auto, 3,
        // 3), so at most 3 when the auto scale allows it.
        int ceiling = Math.min(maxScale, Math.min(fitByHeight, fitByWidth));
        int best = 1;
        float bestError = Float.MAX_VALUE;
        // For 1920x1080 the errors are 540, 0 and 180 for scales 1 to 3, so scale 2 is chosen.
        for (int scale = 1; scale <= ceiling; scale++) {
            float error = Math.abs(window.getHeight() / (float) scale - DESIGN_SCALED_HEIGHT);
            // The strict comparison keeps the smaller scale on a tie.
            if (error < bestError) {
                bestError = error;
                best = scale;
            }
        }
        return best;
    }

    /** Puts the GUI scale back to what the player had before this screen opened. */
    private void restoreGuiScale() {
        // Does nothing when nothing was saved, which makes a second call after onClose and removed
        // harmless.
        if (previousGuiScale == -1 || minecraft == null) {
            return;
        }
        int restoreTo = previousGuiScale;
        // The saved value is cleared before resizing so a re-entrant call during the resize
        // returns at once.
        previousGuiScale = -1;
        // Tells init to leave the scale alone while the resize below runs.
        restoringGuiScale = true;
        // The display is resized only when the scale actually differs from the saved one.
        if (minecraft.options.guiScale().get() != restoreTo) {
            minecraft.options.guiScale().set(restoreTo);
            minecraft.resizeDisplay();
        }
        restoringGuiScale = false;
    }

    /**
     * Also gives the player's scale back when the screen is removed without onClose().
     */
    @Override
    public void removed() {
        // removed runs when another screen replaces this one, so the player's scale is restored on
        // that path as well as through onClose.
        restoreGuiScale();
        super.removed();
    }

    private void updateAnimations() {
        // Frame time is taken from the wall clock, so animation speed does not depend on frame
        // rate.
        long currentTime = System.currentTimeMillis();
        float deltaTime = 0.0f;
        // When no frame has been timed yet the delta stays zero and animationTime does not
        // advance.
        if (lastFrameTime != 0) {
            deltaTime = (currentTime - lastFrameTime) / 1000.0f;
            animationTime += deltaTime;
        }
        lastFrameTime = currentTime;

        if (openAnimProgress < 1.0f) {
            // The opening sweep is clamped at 1 so contentAlpha and the click gate see a clean end
            // value.
            openAnimProgress = Math.min(1.0f, openAnimProgress + deltaTime / ANIMATION_DURATION);
        }

        // Details page animation
        if (detailsAnimating) {
            // Closing and opening both count progress up to 1; only closing clears the showing
            // flag at the end, which hands rendering back to the page below.
            if (detailsClosing) {
                detailsAnimProgress += deltaTime / DETAILS_CLOSE_DURATION;
                if (detailsAnimProgress >= 1.0f) {
                    detailsAnimProgress = 1.0f;
                    detailsAnimating = false;
                    detailsClosing = false;
                    showingDetails = false;
                }
            } else {
                // A finished open keeps showingDetails true and just stops animating, which
                // re-enables the page's input.
                detailsAnimProgress += deltaTime / DETAILS_OPEN_DURATION;
                if (detailsAnimProgress >= 1.0f) {
                    detailsAnimProgress = 1.0f;
                    detailsAnimating = false;
                }
            }
        }

        // Confirmation page animation
        if (confirmationAnimating) {
            if (confirmationClosing) {
                // The confirmation page reuses the details durations.
                confirmationAnimProgress += deltaTime / DETAILS_CLOSE_DURATION;
                if (confirmationAnimProgress >= 1.0f) {
                    confirmationAnimProgress = 1.0f;
                    confirmationAnimating = false;
                    confirmationClosing = false;
                    // Clearing this flag when the close ends returns rendering to the details or
                    // main page.
                    showingConfirmation = false;
                }
            } else {
                confirmationAnimProgress += deltaTime / DETAILS_OPEN_DURATION;
                if (confirmationAnimProgress >= 1.0f) {
                    confirmationAnimProgress = 1.0f;
                    confirmationAnimating = false;
                }
            }
        }

        // Rewards panel animation
        if (rewardsPanelAnimating) {
            if (rewardsPanelClosing) {
                // The rewards panel follows the same scheme with the same durations.
                rewardsPanelAnimProgress += deltaTime / DETAILS_CLOSE_DURATION;
                if (rewardsPanelAnimProgress >= 1.0f) {
                    rewardsPanelAnimProgress = 1.0f;
                    rewardsPanelAnimating = false;
                    rewardsPanelClosing = false;
                    showingRewardsPanel = false;
                }
            } else {
                rewardsPanelAnimProgress += deltaTime / DETAILS_OPEN_DURATION;
                if (rewardsPanelAnimProgress >= 1.0f) {
                    rewardsPanelAnimProgress = 1.0f;
                    rewardsPanelAnimating = false;
                }
            }
        }
        // Personal suggestions animation
        if (personalSuggestionsAnimating) {
            if (personalSuggestionsClosing) {
                // Same close handling; the details page underneath, if still shown, takes over
                // when this ends.
                personalSuggestionsAnimProgress += deltaTime / DETAILS_CLOSE_DURATION;
                if (personalSuggestionsAnimProgress >= 1.0f) {
                    personalSuggestionsAnimProgress = 1.0f;
                    personalSuggestionsAnimating = false;
                    personalSuggestionsClosing = false;
                    showingPersonalSuggestions = false;
                }
            } else {
                personalSuggestionsAnimProgress += deltaTime / DETAILS_OPEN_DURATION;
                if (personalSuggestionsAnimProgress >= 1.0f) {
                    personalSuggestionsAnimProgress = 1.0f;
                    personalSuggestionsAnimating = false;
                }
            }
        }
        // Epilepsy warning animation
        if (epilepsyWarningAnimating) {
            if (epilepsyWarningClosing) {
                // Ending this close reveals the confirmation page, which stayed marked as showing.
                epilepsyWarningAnimProgress += deltaTime / DETAILS_CLOSE_DURATION;
                if (epilepsyWarningAnimProgress >= 1.0f) {
                    epilepsyWarningAnimProgress = 1.0f;
                    epilepsyWarningAnimating = false;
                    epilepsyWarningClosing = false;
                    showingEpilepsyWarning = false;
                }
            } else {
                epilepsyWarningAnimProgress += deltaTime / DETAILS_OPEN_DURATION;
                if (epilepsyWarningAnimProgress >= 1.0f) {
                    epilepsyWarningAnimProgress = 1.0f;
                    epilepsyWarningAnimating = false;
                }
            }
        }
        // Item popup animation
        if (selectedItem != null && itemPopupProgress < 1.0f) {
            // The popup grows while an item is selected; after 0.2 seconds progress reaches 1 and
            // stops.
            itemPopupProgress = Math.min(1.0f, itemPopupProgress + deltaTime / ITEM_POPUP_ANIM_DURATION);
        } else if (selectedItem == null && itemPopupProgress > 0.0f) {
            // Once selectedItem is cleared the progress falls back to zero over the same time,
            // which drives the fade-out.
            itemPopupProgress = Math.max(0.0f, itemPopupProgress - deltaTime / ITEM_POPUP_ANIM_DURATION);
        }
    }

    private void openDetailsPage() {
        showingDetails = true;
        detailsAnimating = true;
        detailsClosing = false;
        detailsAnimProgress = 0.0f;
        // Each visit to the details page starts at the top.
        scrollOffset = 0.0f;
    }

    private void closeDetailsPage() {
        detailsClosing = true;
        detailsAnimating = true;
        // Progress restarts at zero because closing also counts upward; renderers draw 1 -
        // progress.
        detailsAnimProgress = 0.0f;
    }

    private void openConfirmationPage() {
        showingConfirmation = true;
        confirmationAnimating = true;
        confirmationClosing = false;
        confirmationAnimProgress = 0.0f;
        // The bonus scroll restarts at the top each time the page opens.
        difficultyBonusScrollOffset = 0.0f;
    }

    private void closeConfirmationPage() {
        confirmationClosing = true;
        confirmationAnimating = true;
        confirmationAnimProgress = 0.0f;
        // Cleared again on close so an open right after a close also starts at the top.
        difficultyBonusScrollOffset = 0.0f;
    }

    private void closeItemPopup() {
        // Only the selection is cleared; itemPopupProgress is left alone so the popup fades out.
        selectedItem = null;
        itemTooltipScroll = 0;
    }

    private void openRewardsPanel() {
        showingRewardsPanel = true;
        rewardsPanelAnimating = true;
        rewardsPanelClosing = false;
        rewardsPanelAnimProgress = 0.0f;
        // The rewards grid always opens scrolled to the top.
        rewardsPanelScrollOffset = 0.0f;
    }

    private void closeRewardsPanel() {
        rewardsPanelClosing = true;
        rewardsPanelAnimating = true;
        rewardsPanelAnimProgress = 0.0f;
    }

    /**
     * Flips the loot-table rewards view. The first enable asks the server for
     * a loot preview; later toggles reuse the cached result.
     */
    private void toggleLootPreview() {
        lootPreviewEnabled = !lootPreviewEnabled;
        // The list being shown changes length, so the rewards panel scroll restarts at the top.
        rewardsPanelScrollOffset = 0;
        if (lootPreviewEnabled && !lootPreviewRequested && bossData.hasLootTable()) {
            // Marked before sending so repeated toggles do not send more requests.
            lootPreviewRequested = true;
            PacketDistributor.sendToServer(new LootPreviewRequestPacket(
                    bossData.getBossRegistryKey(), bossData.getLootTable()));
        }
    }

    private boolean isLootPreviewLoading() {
        // A null preview from the helper means the server reply has not arrived yet.
        return lootPreviewEnabled
                && GCBUClientHelper.getLootPreview(bossData.getBossRegistryKey()) == null;
    }

    /**
     * The reward list the rewards UI should currently show: the static list,
     * or - when the loot toggle is on - the cached loot preview converted into
     * reward entries.
     */
    private List<BossScreenData.RewardItem> activeRewards() {
        if (!lootPreviewEnabled) {
            // With the toggle off, the static reward list from the boss data is returned directly.
            return bossData.getRewards();
        }
        List<ItemStack> loot = GCBUClientHelper.getLootPreview(bossData.getBossRegistryKey());
        if (loot == null) {
            // While the preview is still loading, an empty list is returned; callers then show the
            // loading notice, and the "+" click test fails since the size is not above 8.
            return List.of();
        }
        // Compared by reference: the view models are rebuilt only when the helper hands back a
        // different list object, not when an existing list's contents change.
        if (loot != cachedLootSource) {
            List<BossScreenData.RewardItem> built = new ArrayList<>(loot.size());
            for (ItemStack stack : loot) {
                built.add(new BossScreenData.RewardItem(stack, rarityOf(stack)));
            }
            cachedLootSource = loot;
            cachedLootRewards = built;
        }
        // Returns the cached models, so repeated calls in one frame share one list.
        return cachedLootRewards;
    }

    /** Item rarity mapped onto the existing reward frame/glow palette. */
    private BossScreenData.RewardRarity rarityOf(ItemStack stack) {
        // Only uncommon, rare and epic have matching reward rarities; common and any other rarity
        // fall back to NORMAL.
        return switch (stack.getRarity()) {
            case UNCOMMON -> BossScreenData.RewardRarity.UNCOMMON;
            case RARE -> BossScreenData.RewardRarity.RARE;
            case EPIC -> BossScreenData.RewardRarity.EPIC;
            default -> BossScreenData.RewardRarity.NORMAL;
        };
    }

    private void openPersonalSuggestionsPage(boolean cameFromDetails) {
        showingPersonalSuggestions = true;
        personalSuggestionsAnimating = true;
        personalSuggestionsClosing = false;
        personalSuggestionsAnimProgress = 0.0f;
        personalSuggestionsScrollOffset = 0.0f;
        // Stored when opened from the details page and cleared again on close.
        cameFromDetailsPage = cameFromDetails;
    }

    private void closePersonalSuggestionsPage() {
        personalSuggestionsClosing = true;
        personalSuggestionsAnimating = true;
        personalSuggestionsAnimProgress = 0.0f;
        // The flag is reset on every close, whichever way the page was opened.
        cameFromDetailsPage = false;
    }

    private void openEpilepsyWarningPage() {
        showingEpilepsyWarning = true;
        epilepsyWarningAnimating = true;
        epilepsyWarningClosing = false;
        epilepsyWarningAnimProgress = 0.0f;
    }

    private void closeEpilepsyWarningPage() {
        epilepsyWarningClosing = true;
        epilepsyWarningAnimating = true;
        epilepsyWarningAnimProgress = 0.0f;
    }

    private boolean isClickOutsidePopup(double mouseX, double mouseY) {
        // Uses the popup's full-size rectangle, the same one drawn once the grow animation reaches
        // scale 1.
        int popupX = (this.width - ITEM_POPUP_WIDTH) / 2;
        int popupY = (this.height - ITEM_POPUP_HEIGHT) / 2;
        // The edges themselves count as inside; only points beyond them close the popup.
        return mouseX < popupX || mouseX > popupX + ITEM_POPUP_WIDTH ||
                mouseY < popupY || mouseY > popupY + ITEM_POPUP_HEIGHT;
    }

    // === RENDERING METHODS ===

    private void renderMainPage(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        // The panel sweeps outward from the centre: progress 0.5 eases to 0.875, so a 960-wide
        // screen draws an 840-wide panel starting at x = 60.
        float easedProgress = easeOutCubic(openAnimProgress);
        int currentWidth = (int)(this.width * easedProgress);
        int screenX = (this.width - currentWidth) / 2;

        graphics.pose().pushPose();

        renderScreenBackground(graphics, screenX, screenY, currentWidth, SCREEN_HEIGHT);
        renderElegantBorders(graphics, screenX, screenY, currentWidth, SCREEN_HEIGHT, easedProgress);

        // Content waits until 30 percent of the raw progress, then fades in over the rest;
        // progress 0.65 gives alpha 0.5.
        if (openAnimProgress > 0.3f) {
            float contentAlpha = Math.min(1.0f, (openAnimProgress - 0.3f) / 0.7f);

            // Render boss image - centered vertically

            if (bossData.getBossImageLocation() != null) {
                // Texture size times the boss's image scale gives the drawn size of the art.
                int scaledWidth = (int)(bossData.getBossImageWidth() * bossData.getBossImageScale());
                int scaledHeight = (int)(bossData.getBossImageHeight() * bossData.getBossImageScale());
                // Center the image vertically, allowing it to extend beyond screen
                int imageX = screenX + PADDING + bossData.getBossImageOffsetX();
                // The art is centred on the panel height plus the boss's own offsets, so tall art
                // can reach above and below the panel.
                int imageY = screenY + (SCREEN_HEIGHT - scaledHeight) / 2 + bossData.getBossImageOffsetY();
                renderBossImage(graphics, imageX, imageY, scaledWidth, scaledHeight, contentAlpha);
            }
            // Boss info area to the right of the image
            int contentX = screenX + PADDING + DEFAULT_BOSS_IMAGE_DISPLAY_WIDTH + TEXT_LEFT_MARGIN;
            int contentY = screenY + PADDING + 10;
            // On a 960-wide screen the text column is 960 - 36 - 280 - 90 - 20 = 534 wide; early
            // in the sweep this can be zero or less, and the info is then skipped.
            int contentWidth = currentWidth - (PADDING * 2) - DEFAULT_BOSS_IMAGE_DISPLAY_WIDTH - TEXT_LEFT_MARGIN - 20;

            if (contentWidth > 0) {
                // Also rebuilds rewardClickAreas, so main-page item clicks use this frame's slots.
                renderBossInfo(graphics, contentX, contentY, contentWidth, contentAlpha);
            }

            // Position and render buttons
            updateMainPageButtons(screenX, screenY, currentWidth);

            // Buttons are positioned by updateMainPageButtons before drawing, and the loot chip
            // below reads startBattleButton's new position.
            renderCustomButton(graphics, startBattleButton, mouseX, mouseY, 0xFF44FF44, contentAlpha);
            renderCustomButton(graphics, detailsButton, mouseX, mouseY, 0xFF4488FF, contentAlpha);
            renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);

            if (bossData.hasLootTable()) {
                // The chip is placed relative to the start battle button, so the button must be
                // positioned first.
                renderLootToggleChip(graphics, (int)(contentAlpha * 255));
            }
        }

        graphics.pose().popPose();
    }

    private void renderDetailsPage(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        // While closing, progress is mirrored so the panel shrinks back the way it grew.
        float animProgress = detailsClosing ? (1.0f - detailsAnimProgress) : detailsAnimProgress;
        float easedProgress = easeOutCubic(animProgress);

        // The panel grows from its middle: an eased value of 0.5 gives a 130-pixel panel starting
        // 65 pixels below the resting top edge.
        int currentHeight = (int)(SCREEN_HEIGHT * easedProgress);
        int animatedScreenY = screenY + (SCREEN_HEIGHT - currentHeight) / 2;
        // Alpha fades only while closing; opening relies on the growing height and contentAlpha
        // instead.
        float alpha = detailsClosing ? (1.0f - detailsAnimProgress) : 1.0f;

        graphics.pose().pushPose();

        // The closing path draws the surface and borders at the fading alpha; the opening path
        // draws them at full opacity.
        if (detailsClosing) {
            // Fade out the details page
            renderFadedDetailsBackground(graphics, 0, animatedScreenY, this.width, currentHeight, alpha);
        } else {
            // Normal opening animation
            renderScreenBackground(graphics, 0, animatedScreenY, this.width, currentHeight);
            renderElegantBorders(graphics, 0, animatedScreenY, this.width, currentHeight, easedProgress);
        }

        if (easedProgress > 0.3f) {
            // When opening, content appears after 30 percent of the eased progress; when closing,
            // it fades with the whole page.
            float contentAlpha = detailsClosing ? alpha : Math.min(1.0f, (easedProgress - 0.3f) / 0.7f);

            // Overlay pages use the full screen width with a fixed 48-pixel left margin and 60
            // pixels more trimmed from the width; 960 wide gives 864.
            int contentX = 48;
            int contentY = animatedScreenY + PADDING + 10;
            int contentWidth = this.width - (PADDING * 2) - 60;

            // Visible text height: at full size 260 - 36 - 45 = 179 pixels, leaving room for the
            // bottom buttons.
            int scissorHeight = Math.max(0, currentHeight - (PADDING * 2) - 45);

            if (scissorHeight > 0) {
                // Clips scrolled text to the panel so lines moved above or below the visible area
                // are not drawn.
                enableScissor(contentX, contentY, contentWidth, scissorHeight);
                renderAdvancedInfo(graphics, contentX, contentY, contentWidth, contentAlpha);
                disableScissor();

                // Render scrollbar (hide when closing)
                if (maxScroll > 0 && !detailsClosing) {
                    // The scrollbar sits at the right padding and starts 24 pixels below the
                    // content top, clear of the close button.
                    int scrollbarX = this.width - PADDING - 3;
                    int scrollbarY = contentY + 24;
                    int scrollbarHeight = scissorHeight - 24;
                    renderScrollbar(graphics, scrollbarX, scrollbarY, scrollbarHeight,
                            scrollOffset, maxScroll, viewportHeight, contentHeight);
                }
            }

            // Buttons are moved even while closing so their hit areas follow the shrinking panel.
            updateDetailsPageButtons(0, animatedScreenY, this.width);

            // Only render buttons when not closing
            if (!detailsClosing) {
                // The back and close buttons are hidden while closing; input is blocked then
                // anyway because detailsAnimating is set.
                renderCustomButton(graphics, backButton, mouseX, mouseY, 0xFFFFAA44, contentAlpha);
                renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
                if (bossData.hasPersonalSuggestions()) {
                    // Drawn only for bosses with personal suggestions, matching the click check in
                    // mouseClicked.
                    renderCustomButton(graphics, personalSuggestionsButton, mouseX, mouseY, 0xFFFF44FF, contentAlpha);
                }
            }
        }

        graphics.pose().popPose();
    }

    private void renderConfirmationPage(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        // Same grow-and-shrink scheme as the details page.
        float animProgress = confirmationClosing ? (1.0f - confirmationAnimProgress) : confirmationAnimProgress;
        float easedProgress = easeOutCubic(animProgress);

        int currentHeight = (int)(SCREEN_HEIGHT * easedProgress);
        int animatedScreenY = screenY + (SCREEN_HEIGHT - currentHeight) / 2;
        float alpha = confirmationClosing ? (1.0f - confirmationAnimProgress) : 1.0f;

        graphics.pose().pushPose();

        if (confirmationClosing) {
            // Fade out the confirmation page
            renderFadedDetailsBackground(graphics, 0, animatedScreenY, this.width, currentHeight, alpha);
        } else {
            // Normal opening animation
            renderScreenBackground(graphics, 0, animatedScreenY, this.width, currentHeight);
            renderElegantBorders(graphics, 0, animatedScreenY, this.width, currentHeight, easedProgress);
        }

        if (easedProgress > 0.3f) {
            float contentAlpha = confirmationClosing ? alpha : Math.min(1.0f, (easedProgress - 0.3f) / 0.7f);
            int alphaInt = (int)(contentAlpha * 255);

            int contentX = 48;
            int contentY = animatedScreenY + PADDING + 10;
            int contentWidth = this.width - (PADDING * 2) - 60;

            // Title
            Component confirmTitle = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.title");
            // The title is centred on the screen at 1.5 scale with the pulsing glow.
            drawCenteredScaledText(graphics, confirmTitle, 1.5f, contentY, applyAlpha(colors.titleColor, alphaInt), true);
            // int(9 * 1.5) + 4 = 17 pixels for a 9-pixel font.
            contentY += (int)(font.lineHeight * 1.5f) + 4;
            // Required items are shown above the message only in the compact layout, where three
            // or fewer difficulty options leave room for them.
            if (bossData.hasDifficulties() && bossData.getDifficultyOptions().size() <= 3) {
                // Render items first if they exist
                if (!bossData.getRequiredItems().isEmpty()) {
                    contentY = renderRequiredItemsSmall(graphics, contentY, contentWidth, alphaInt);
                } else {
                    // Render "no requirements" notice if no items
                    contentY = renderNoRequirementsCompact(graphics, contentY, alphaInt);
                }
                contentY += 6;
            }
            // Divider
            renderCenteredDecorativeDivider(graphics, contentX, contentY, contentWidth, alphaInt);
            contentY += 12;

            // Confirmation text
            Component confirmMessage = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.message");
            String confirmText = confirmMessage.getString();
            // Wrapped to the content width and each line centred on the screen.
            List<String> wrappedText = wrapText(confirmText, this.font, contentWidth);

            for (String line : wrappedText) {
                drawCenteredString(graphics, Component.literal(line), contentY, applyAlpha(colors.textColor, alphaInt));
                contentY += font.lineHeight;
            }

            contentY += 12;
            // Handle different rendering paths based on configuration
            if (bossData.hasDifficulties() && bossData.getDifficultyOptions().size() <= 3) {
                // Compact layout for 3 or fewer difficulties
                contentY = renderDifficultySelectionCompact(graphics, contentX, contentY, contentWidth, alphaInt, mouseX, mouseY);
            } else if (!bossData.hasDifficulties() && !bossData.getRequiredItems().isEmpty()) {
                // Just show required items if no difficulties
                contentY = renderRequiredItemsDisplay(graphics, contentY, contentWidth, alphaInt);
            } else if (!bossData.hasDifficulties()) {
                // Show "no requirements" notice
                contentY = renderNoRequirementsPanel(graphics, contentY, contentWidth, alphaInt);
            }
            // Bottom buttons
            int buttonY = animatedScreenY + currentHeight - PADDING - 28;
            // Three buttons in one centred row: 80 + 10 + 80 + 10 + 120 = 300 pixels, so a
            // 960-wide screen starts them at x = 330, then 420 and 510.
            int buttonSpacing = 10;
            // Set here on each frame, replacing the 180 given in init, before the row width is
            // summed.
            epilepsyWarningButton.width = 120;
            int totalButtonWidth = confirmButton.width + buttonSpacing + cancelButton.width + buttonSpacing + epilepsyWarningButton.width;
            int buttonsX = (width - totalButtonWidth) / 2;

            confirmButton.x = buttonsX;
            confirmButton.y = buttonY;
            cancelButton.x = confirmButton.x + confirmButton.width + buttonSpacing;
            cancelButton.y = buttonY;
            epilepsyWarningButton.x = cancelButton.x + cancelButton.width + buttonSpacing;
            epilepsyWarningButton.y = buttonY;
            // The close button is placed inline here instead of through an update method.
            closeButton.x = width - PADDING - 20;
            closeButton.y = animatedScreenY + PADDING;
            // Buttons are drawn only while opening or fully open; input is blocked during the
            // close anyway.
            if (!confirmationClosing) {
                renderCustomButton(graphics, confirmButton, mouseX, mouseY, 0xFF44FF44, contentAlpha);
                renderCustomButton(graphics, cancelButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
                renderCustomButton(graphics, epilepsyWarningButton, mouseX, mouseY, 0xFFFFCC44, contentAlpha);
                renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
            }
        }

        graphics.pose().popPose();
    }

    private void renderRewardsPanel(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        // Same grow-and-shrink scheme as the details page.
        float animProgress = rewardsPanelClosing ? (1.0f - rewardsPanelAnimProgress) : rewardsPanelAnimProgress;
        float easedProgress = easeOutCubic(animProgress);

        int currentHeight = (int)(SCREEN_HEIGHT * easedProgress);
        int animatedScreenY = screenY + (SCREEN_HEIGHT - currentHeight) / 2;
        float alpha = rewardsPanelClosing ? (1.0f - rewardsPanelAnimProgress) : 1.0f;

        graphics.pose().pushPose();

        if (rewardsPanelClosing) {
            renderFadedDetailsBackground(graphics, 0, animatedScreenY, this.width, currentHeight, alpha);
        } else {
            renderScreenBackground(graphics, 0, animatedScreenY, this.width, currentHeight);
            renderElegantBorders(graphics, 0, animatedScreenY, this.width, currentHeight, easedProgress);
        }

        if (easedProgress > 0.3f) {
            float contentAlpha = rewardsPanelClosing ? alpha : Math.min(1.0f, (easedProgress - 0.3f) / 0.7f);

            int contentX = 48;
            int contentY = animatedScreenY + PADDING + 10;
            int contentWidth = this.width - (PADDING * 2) - 60;

            int scissorHeight = Math.max(0, currentHeight - (PADDING * 2) - 45);

            if (scissorHeight > 0) {
                enableScissor(contentX, contentY, contentWidth, scissorHeight);
                // Also rebuilds allRewardsClickAreas at each item's scrolled position.
                renderAllRewards(graphics, contentX, contentY, contentWidth, contentAlpha);
                disableScissor();
                // Only the part of a reward inside the clipped area can be clicked.
                for (ItemClickArea area : allRewardsClickAreas) {
                    int top = Math.max(area.y, contentY);
                    // Example: an item at y 150 with height 32, content top 160 and visible bottom
                    // 338 becomes y 160, height 22; an item wholly above gets a negative height,
                    // so its hover test cannot match.
                    area.height = Math.min(area.y + area.height, contentY + scissorHeight - 1) - top;
                    area.y = top;
                }

                if (rewardsPanelMaxScroll > 0 && !rewardsPanelClosing) {
                    // The rewards scrollbar sits 20 pixels inside the right padding, further in
                    // than the details scrollbar.
                    renderScrollbar(graphics, this.width - PADDING - 20, contentY, scissorHeight,
                            rewardsPanelScrollOffset, rewardsPanelMaxScroll,
                            rewardsPanelViewportHeight, rewardsPanelContentHeight);
                }
            }

            // Moves the rewards back button and the shared close button to this page's layout.
            updateRewardsPanelButtons(0, animatedScreenY, this.width);

            if (!rewardsPanelClosing) {
                // Back button and close (X) button
                renderCustomButton(graphics, rewardsBackButton, mouseX, mouseY, 0xFFFFAA44, contentAlpha);
                renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
            }
        }

        graphics.pose().popPose();
    }

    /**
     * Renders the required items display
     * These replace the need to show a difficulty for the boss.
     * @param graphics The rendering context used to draw the items and text.
     * @param y The Y-coordinate where the rendering should begin.
     * @param contentWidth The maximum width available for rendering the content.
     * @param alphaInt The alpha transparency value (0-255) used for rendering.
     * @return The updated Y-coordinate after rendering the required items display.
     */
    private int renderRequiredItemsDisplay(GuiGraphics graphics, int y, int contentWidth, int alphaInt) {
        List<BossScreenData.RequiredItem> requiredItems = bossData.getRequiredItems();
        Component requirementLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.requires")
                .withStyle(ChatFormatting.UNDERLINE);
        drawCenteredString(graphics, requirementLabel, y, applyAlpha(colors.borderHighlight, alphaInt));
        // The label plus a 10-pixel gap sits above the item icons.
        y += font.lineHeight + 10;

        int itemSize = 32;
        // Pulse ranges from 0.4 to 1.0 and drives the glow and corner brightness.
        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;

        // Center items based on count
        if (requiredItems.size() == 1) {
            // Single centered item
            BossScreenData.RequiredItem reqItem = requiredItems.get(0);
            ItemStack item = reqItem.getItem();
            int quantity = reqItem.getQuantity();
            // The 32-pixel slot holds a 16-pixel item scaled 2x, centred on the screen width.
            int itemX = (this.width - itemSize) / 2;

            // Render with animated glow and corners
            renderItemGlowAndCorners(graphics, itemX, y, itemSize, pulse, alphaInt);

            RenderSystem.enableBlend();
            // Shader alpha fades the item with the page, and is reset to opaque right after the
            // item is drawn.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alphaInt / 255.0f);
            graphics.pose().pushPose();
            graphics.pose().translate(itemX, y, 0);
            graphics.pose().scale(2.0f, 2.0f, 1.0f);
            graphics.renderItem(item, 0, 0);
            graphics.pose().popPose();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
            // A count appears only above 1; the 200 z offset keeps it above the item model.
            if (quantity > 1) {
                graphics.pose().pushPose();
                graphics.pose().translate(0, 0, 200);
                renderQuantityText(graphics, "x" + quantity, itemX, y, itemSize, alphaInt);
                graphics.pose().popPose();
            }

            Component itemName = item.getHoverName();
            int nameX = (this.width - font.width(itemName)) / 2;
            int nameY = y + itemSize + 8;
            graphics.drawString(font, itemName, nameX, nameY, applyAlpha(colors.textColor, alphaInt), false);
            // Advances past the icon, the name line and 15 pixels of spacing.
            y += itemSize + font.lineHeight + 15;

        } else {
            // Multiple items - center them horizontally
            int itemSpacing = 48;
            // Three items give 3 * 32 + 2 * 16 = 128 pixels, the row width centred below.
            int totalWidth = requiredItems.size() * itemSize + (requiredItems.size() - 1) * (itemSpacing - itemSize);
            int startX = (this.width - totalWidth) / 2;

            for (int i = 0; i < requiredItems.size(); i++) {
                ItemStack item = requiredItems.get(i).getItem();
                int itemX = startX + i * itemSpacing;

                // Render with animated glow and corners
                renderItemGlowAndCorners(graphics, itemX, y, itemSize, pulse, alphaInt);

                RenderSystem.enableBlend();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alphaInt / 255.0f);
                graphics.pose().pushPose();
                graphics.pose().translate(itemX, y, 0);
                graphics.pose().scale(2.0f, 2.0f, 1.0f);
                graphics.renderItem(item, 0, 0);
                graphics.pose().popPose();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.disableBlend();
            }
            // Counts are drawn in a second pass, after every item, so no later item covers an
            // earlier count.
            for (int i = 0; i < requiredItems.size(); i++) {
                int quantity = requiredItems.get(i).getQuantity();
                if (quantity > 1) {
                    int itemX = startX + i * itemSpacing;
                    graphics.pose().pushPose();
                    graphics.pose().translate(0, 0, 200);
                    renderQuantityText(graphics, "x" + quantity, itemX, y, itemSize, alphaInt);
                    graphics.pose().popPose();
                }
            }

            // Rows of several items reserve no name line, so they advance less than a single item.
            y += itemSize + 10;
        }

        return y;
    }

    /**
     * Renders a small, compact display of required items and their quantities.
     * Adapts dynamically to the number of items and quantities specified.
     *
     * @param graphics The rendering context used to draw the items and text.
     * @param startY The starting Y-coordinate for rendering the content.
     * @param totalWidth The total width available for rendering the items list.
     * @param alpha The alpha transparency value (0-255) used for rendering.
     *
     * @return The updated Y-coordinate after rendering the small items display.
     */
    private int renderRequiredItemsSmall(GuiGraphics graphics, int startY, int totalWidth, int alpha) {
        List<BossScreenData.RequiredItem> requiredItems = bossData.getRequiredItems();
        // With nothing required, nothing is drawn and the y position is returned unchanged.
        if (requiredItems.isEmpty()) return startY;

        // Smaller items to fit in the space next to difficulties
        int itemSize = 18;
        int itemSpacing = 24;
        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;

        // Calculate total width of items
        int totalItemsWidth = requiredItems.size() * itemSize + (requiredItems.size() - 1) * (itemSpacing - itemSize);

        // Center items and label on the screen
        Component requiredText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.requires");
        int textWidth = font.width(requiredText);
        // Two items give 2 * 18 + 6 = 42 pixels of icons, then a 6-pixel gap, then the label; the
        // whole group is centred on the screen.
        int totalDisplayWidth = totalItemsWidth + 6 + textWidth; // items + spacing + text

        int itemsX = (width - totalDisplayWidth) / 2;

        // Render items
        for (int i = 0; i < requiredItems.size(); i++) {
            BossScreenData.RequiredItem req = requiredItems.get(i);
            ItemStack item = req.getItem();
            int itemX = itemsX + i * itemSpacing;

            // Use the full glow effect
            renderItemGlowAndCorners(graphics, itemX, startY, itemSize, pulse, alpha);

            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha / 255.0f);
            graphics.pose().pushPose();
            graphics.pose().translate(itemX, startY, 0);
            // 18 / 16 = 1.125 scales the 16-pixel item to the 18-pixel slot.
            float scale = itemSize / 16.0f;
            graphics.pose().scale(scale, scale, 1.0f);
            graphics.renderItem(item, 0, 0);
            graphics.pose().popPose();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
            // Render quantity if > 1
            int quantity = req.getQuantity();
            if (quantity > 1) {
                String quantityText = "x" + quantity;
                graphics.pose().pushPose();
                graphics.pose().translate(0, 0, 200);
                renderQuantityText(graphics, quantityText, itemX, startY, itemSize, alpha);
                graphics.pose().popPose();
            }
        }

        // Render the "requires" label after items
        int textX = itemsX + totalItemsWidth + 6;
        // The label is vertically centred beside the icons: (18 - 9) / 2 = 4 pixels down with a
        // 9-pixel font.
        int textY = startY + (itemSize - font.lineHeight) / 2;
        graphics.drawString(font, requiredText, textX, textY, applyAlpha(colors.textColor, alpha), false);

        // The next content starts 4 pixels below the icons.
        return startY + itemSize + 4;
    }

    /**
     * Renders the no requirements panel
     * @param graphics The graphics context used for rendering.
     * @param startY The Y-coordinate where the rendering starts.
     * @param totalWidth The total width of the rendering area.
     * @param alpha The alpha value (transparency) for rendering.
     * @return The updated Y-coordinate after rendering.
     */
    private int renderNoRequirementsPanel(GuiGraphics graphics, int startY, int totalWidth, int alpha) {
        Component noRequirementsText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.no_requirements.hint")
                .withStyle(ChatFormatting.ITALIC);

        // The hint sits 30 pixels plus one line and 5 pixels below the start, leaving open space
        // in the panel.
        int msgY = startY + 30;

        // Render with lighter color and italic style
        msgY += font.lineHeight + 5;
        // Drawn at 80 percent of the page alpha in the subtitle colour.
        drawCenteredString(graphics, noRequirementsText, msgY,
                applyAlpha(colors.subtitleColor, (int)(alpha * 0.8f)));


        msgY += font.lineHeight + 8;

        return msgY;
    }

    /**
     * Renders the compact version of the no requirements display
     * @param graphics The GuiGraphics used for rendering.
     * @param startY The Y-coordinate where the rendering should begin.
     * @param alpha The alpha transparency value (0-255) for the rendering.
     * @return The Y-coordinate after rendering the no requirements information.
     */
    private int renderNoRequirementsCompact(GuiGraphics graphics, int startY, int alpha) {
        Component noRequirements = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.confirm.no_requirements");

        drawCenteredString(graphics, noRequirements, startY,
                applyAlpha(colors.subtitleColor, (int)(alpha * 0.9f)));

        // One line plus 4 pixels of spacing.
        return startY + font.lineHeight + 4;
    }

    /**
     * Renders a compact difficulty selection interface with bonuses and buttons.
     *
     * @param graphics The rendering context.
     * @param startX The starting X coordinate.
     * @param startY The starting Y coordinate.
     * @param totalWidth The total width available for rendering.
     * @param alpha The alpha transparency value.
     * @param mouseX The mouse X coordinate for hover detection.
     * @param mouseY The mouse Y coordinate for hover detection.
     * @return The updated Y coordinate after rendering.
     */
    private int renderDifficultySelectionCompact(GuiGraphics graphics, int startX, int startY, int totalWidth, int alpha, int mouseX, int mouseY) {
        List<BossScreenData.DifficultyOption> difficulties = bossData.getDifficultyOptions();
        // With no options nothing is drawn and the y position is returned unchanged.
        if (difficulties.isEmpty()) return startY;

        int y = startY;

        // Compact difficulty buttons
        int buttonWidth = 100;
        int buttonHeight = 20;
        int buttonSpacing = 6;
        int gapBetweenColumns = 45; // Space between the buttons and the bonus column

        // Bonus box fixed width to ensure text wraps consistently
        int rightColumnWidth = 220;

        // Buttons sit left of the centre and bonuses right of it: a 960-wide screen puts the
        // buttons at x = 358 and the bonus column at x = 502.
        int screenCenterX = this.width / 2;

        // Buttons left of the screen center, bonuses right of it
        int leftButtonX = screenCenterX - buttonWidth - (gapBetweenColumns / 2);
        int rightColumnX = screenCenterX + (gapBetweenColumns / 2);


        // Small top offset for the block
        int centeringOffset = 10;
        int centeredStartY = y + centeringOffset;

        // Rebuilt every frame in option order, which mouseClicked relies on to map a button to its
        // option.
        difficultyButtons.clear();

        // Render all buttons first
        int buttonY = centeredStartY;
        for (int i = 0; i < difficulties.size(); i++) {
            BossScreenData.DifficultyOption option = difficulties.get(i);

            // The area's label stays empty because the option name is drawn separately below.
            ButtonArea diffButton = new ButtonArea(leftButtonX, buttonY, buttonWidth, buttonHeight, "");
            difficultyButtons.add(diffButton);

            // Selection is matched by difficulty index, not by list position.
            boolean isSelected = selectedDifficulty == option.getDifficultyIndex();
            boolean isHovered = diffButton.isHovered(mouseX, mouseY);

            // Draw button background
            int bgColor;
            int borderColor;

            // Three looks: selected uses the highlight colour, hovered a brighter dark fill, idle
            // a dimmer fill and border.
            if (isSelected) {
                bgColor = applyAlpha(colors.borderHighlight, (int)(alpha * 0.3f));
                borderColor = applyAlpha(colors.borderHighlight, alpha);
            } else if (isHovered) {
                bgColor = applyAlpha(colors.bgDark, (int)(alpha * 0.8f));
                borderColor = applyAlpha(colors.borderAccent, alpha);
            } else {
                bgColor = applyAlpha(colors.bgDark, (int)(alpha * 0.6f));
                borderColor = applyAlpha(colors.borderAccent, (int)(alpha * 0.5f));
            }

            fillGradient(graphics, leftButtonX, buttonY, leftButtonX + buttonWidth,
                    buttonY + buttonHeight, bgColor,
                    applyAlpha(colors.bgDark, (int)(alpha * 0.85f)));

            // Draw border
            renderBoxBorder(graphics, leftButtonX, buttonY, buttonWidth, buttonHeight, borderColor);

            // Draw selected indicator
            if (isSelected) {
                // A 2-pixel highlight stripe marks the selected button's left edge.
                graphics.fill(leftButtonX, buttonY, leftButtonX + 2, buttonY + buttonHeight,
                        applyAlpha(colors.borderHighlight, alpha));
            }

            // Draw difficulty name centered in button
            int textColor = isSelected ? applyAlpha(0xFFFFFFFF, alpha) : applyAlpha(colors.textColor, alpha);
            int textWidth = font.width(option.getName());
            int textX = leftButtonX + (buttonWidth - textWidth) / 2;
            // Centred vertically in the 20-pixel button.
            int textY = buttonY + (buttonHeight - GLYPH_HEIGHT) / 2;
            graphics.drawString(font, option.getName(), textX, textY, textColor, false);

            // Each button takes 20 pixels plus 6 of spacing, so three buttons end 78 pixels below
            // the first.
            buttonY += buttonHeight + buttonSpacing;
        }

        // Render bonus box next to the selected difficulty
        BossScreenData.DifficultyOption selectedOption = null;
        // Looked up by index; if no option matches the selection, no bonus box is drawn.
        for (BossScreenData.DifficultyOption option : difficulties) {
            if (option.getDifficultyIndex() == selectedDifficulty) {
                selectedOption = option;
                break;
            }
        }

        // Options without bonuses skip the box, and the returned height then comes from the button
        // stack alone.
        if (selectedOption != null && !selectedOption.getBonuses().isEmpty()) {
            // Position bonus box to the right of the buttons
            int bonusesY = centeredStartY; // Align with buttons

            // Header
            Component bonusLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.difficulty.bonuses")
                    .withStyle(ChatFormatting.UNDERLINE);
            graphics.drawString(font, bonusLabel, rightColumnX, bonusesY,
                    applyAlpha(colors.borderHighlight, alpha), false);
            bonusesY += font.lineHeight + 6;

            // Render bonuses with wrapping and scrolling
            int totalBonusHeight = 0;
            List<List<String>> wrappedBonuses = new ArrayList<>();

            for (Component bonus : selectedOption.getBonuses()) {
                // A bullet is prefixed before wrapping, so only the first wrapped line carries it.
                String bonusText = "\u2022 " + bonus.getString();
                // Use fixed column width for consistent wrapping
                List<String> wrappedLines = wrapText(bonusText, this.font, rightColumnWidth - 4);
                wrappedBonuses.add(wrappedLines);
                // Each wrapped line takes lineHeight + 2 pixels, 11 with a 9-pixel font.
                totalBonusHeight += wrappedLines.size() * (font.lineHeight + 2);
            }

            int visibleLines = MAX_VISIBLE_BONUSES;
            int viewportHeight = visibleLines * (font.lineHeight + 2);
            // Eight wrapped lines give 88 - 55 = 33 pixels of bonus scroll.
            difficultyBonusMaxScroll = Math.max(0, totalBonusHeight - viewportHeight);

            // Enable scissor for scrolling
            enableScissor(rightColumnX, bonusesY, rightColumnWidth, viewportHeight);

            // The scroll offset shifts every line up, and the scissor hides what leaves the
            // 55-pixel viewport.
            int currentY = bonusesY - (int) difficultyBonusScrollOffset;
            for (List<String> wrappedBonus : wrappedBonuses) {
                for (int i = 0; i < wrappedBonus.size(); i++) {
                    String line = wrappedBonus.get(i);
                    int lineX = rightColumnX;
                    if (i > 0) {
                        // Continuation lines are indented 8 pixels past the bullet line.
                        lineX += 8; // Indent continuation lines
                    }
                    graphics.drawString(font, line, lineX, currentY,
                            applyAlpha(colors.textColor, alpha), false);
                    currentY += font.lineHeight + 2;
                }
            }

            disableScissor();

            // Render scrollbar if needed
            if (difficultyBonusMaxScroll > 0) {
                // The scrollbar is placed inside the column's right edge.
                renderDifficultyBonusScrollbar(graphics, rightColumnX + rightColumnWidth - 8,
                        bonusesY, viewportHeight, alpha);
            }

            // The block ends 10 pixels below the bonus viewport.
            y = bonusesY + viewportHeight + 10;
        } else {
            // No bonuses to display
            y = buttonY; // Use the end of buttons
        }

        // The lower of the two columns decides where later content goes: with a 9-pixel font,
        // three buttons end at start + 88 while the bonus box ends at start + 90.
        return Math.max(y, buttonY);
    }

    private void renderBossInfo(GuiGraphics graphics, int x, int startY, int width, float alpha) {
        int textAlpha = (int)(alpha * 255);
        int y = startY;

        // Cleared here before the rewards section adds this frame's slots, so stale slots from a
        // wider or narrower layout are dropped.
        rewardClickAreas.clear();

        // Boss name
        graphics.pose().pushPose();
        // Coordinates are divided by the scale so that, once scaled, the name lands at x and y.
        float nameScale = 1.8f;
        graphics.pose().scale(nameScale, nameScale, 1.0f);
        renderStaticGlowText(graphics, this.font, bossData.getBossName(),
                (int)(x / nameScale), (int)(y / nameScale),
                applyAlpha(colors.titleColor, 255), 0.5f);
        graphics.pose().popPose();
        // int(9 * 1.8) + 6 = 22 pixels for a 9-pixel font; isMouseOverLoreArea repeats these
        // offsets.
        y += (int)(font.lineHeight * nameScale) + 6;

        // Boss title
        Component titleComp = bossData.getBossTitle().copy().withStyle(ChatFormatting.ITALIC);
        // The boss title is drawn italic in the subtitle colour.
        graphics.drawString(font, titleComp, x, y, applyAlpha(colors.subtitleColor, textAlpha), false);
        y += font.lineHeight + 8;

        // Divider
        renderDecorativeDivider(graphics, x, y, width, textAlpha);
        // The divider takes 14 pixels; isMouseOverLoreArea repeats this value.
        y += 14;

        // Lore section with clear label
        y = renderLoreSection(graphics, x, y, width, textAlpha);
        y += 6;

        // Battle suggestions with bullet points
        y = renderBattleSuggestions(graphics, x, y, textAlpha);
        y += 8;

        // Rewards section
        if (!bossData.getRewards().isEmpty() || lootPreviewEnabled) {
            // Drawn when static rewards exist or the loot view is on, so the loading and empty
            // notices can appear in loot mode.
            renderFancyRewardsSection(graphics, x, y, width, alpha);
        }
    }

    private int renderLoreSection(GuiGraphics graphics, int x, int startY, int width, int textAlpha) {
        int y = startY;

        // Lore label
        Component loreLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.lore");
        renderSectionLabel(graphics, loreLabel, x, y, textAlpha);
        y += font.lineHeight + 4;

        // Lore content with scrolling
        int loreStartY = y;
        // Lore is flattened to plain text before wrapping, so styling inside it is not kept.
        String loreText = bossData.getLoreText().getString();
        List<String> wrappedLines = wrapText(loreText, this.font, width);

        // Calculate content height and max scroll
        loreContentHeight = wrappedLines.size() * font.lineHeight;
        // Seven wrapped lines with a 9-pixel font give 63 - 27 = 36 pixels of lore scroll.
        loreMaxScroll = Math.max(0, loreContentHeight - loreViewportHeight);

        // Enable scissor for lore scrolling
        enableScissor(x, loreStartY, width, loreViewportHeight);

        // Render wrapped lines with scroll offset
        int loreY = loreStartY - (int)loreScrollOffset;
        // Lines are shifted by the scroll offset and clipped to the fixed viewport.
        for (String line : wrappedLines) {
            graphics.drawString(font, line, x, loreY, applyAlpha(colors.textColor, textAlpha), false);
            loreY += font.lineHeight;
        }

        disableScissor();

        // Render scrollbar if needed
        if (loreMaxScroll > 0) {
            // The lore scrollbar sits just right of the text column.
            renderLoreScrollbar(graphics, x + width + 2, loreStartY, loreViewportHeight, textAlpha);
        }

        // Returns the bottom of the fixed viewport, so sections below stay put whatever the lore
        // length.
        return loreStartY + loreViewportHeight;
    }

    private int renderBattleSuggestions(GuiGraphics graphics, int x, int startY, int textAlpha) {
        int y = startY;

        // Suggestions label
        Component suggestLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.suggestions");
        renderSectionLabel(graphics, suggestLabel, x, y, textAlpha);
        y += font.lineHeight + 4;

        // Render suggestions with elegant bullets (limit to 3)
        for (int i = 0; i < Math.min(bossData.getBattleSuggestions().size(), 3); i++) {
            // At most three suggestions are shown, one unwrapped line each.
            Component suggestion = bossData.getBattleSuggestions().get(i);
            Component bullet = Component.literal("\u2022 ").append(suggestion);
            graphics.drawString(font, bullet, x, y, applyAlpha(colors.textColor, textAlpha), false);
            y += font.lineHeight;
        }

        return y;
    }

    private void renderFancyRewardsSection(GuiGraphics graphics, int x, int startY, int width, float alpha) {
        int textAlpha = (int)(alpha * 255);
        int y = startY;

        // The heading follows the loot toggle so the player can see which list is shown.
        Component rewardLabel = lootPreviewEnabled
                ? Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.loot_table")
                : Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.rewards");
        renderSectionLabel(graphics, rewardLabel, x, y, textAlpha);
        y += font.lineHeight + 10;

        List<BossScreenData.RewardItem> rewards = activeRewards();

        // Loot preview is on but has not arrived yet: show a loading notice.
        if (isLootPreviewLoading()) {
            // While the preview is on its way the notice replaces the slots, and the section ends
            // here.
            Component loading = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.loot_table.loading")
                    .withStyle(ChatFormatting.ITALIC);
            graphics.drawString(font, loading, x + 4, y + 6, applyAlpha(colors.subtitleColor, textAlpha), false);
            return;
        }

        if (rewards.isEmpty()) {
            // An empty list shows an italic notice instead of slots.
            Component empty = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.loot_table.empty")
                    .withStyle(ChatFormatting.ITALIC);
            graphics.drawString(font, empty, x + 4, y + 6, applyAlpha(colors.subtitleColor, textAlpha), false);
            return;
        }

        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;

        RenderSystem.enableBlend();
        // Shader alpha fades the item models with the panel; it is reset to opaque before
        // returning.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        int itemSize = 24;
        int itemSpacing = 32;
        int startX = x + 4;
        int maxDisplay = 8;
        // At most eight 24-pixel slots, 32 pixels apart, so the row spans 8 * 32 = 256 pixels.
        int displayCount = Math.min(rewards.size(), maxDisplay);

        // Render items with rarity-based effects
        for (int i = 0; i < displayCount; i++) {
            BossScreenData.RewardItem rewardItem = rewards.get(i);
            ItemStack reward = rewardItem.getItem();
            int itemX = startX + i * itemSpacing;
            int itemY = y;

            // Hover is read from the mouse position directly, since this method receives no mouse
            // coordinates.
            boolean isHovered = isItemHovered(itemX, itemY, itemSize);
            float hoverScale = isHovered ? 1.15f : 1.0f;

            // Hovered slots grow 15 percent around their centre; the click area keeps the unscaled
            // size.
            renderRewardItem(graphics, rewardItem, itemX, itemY, itemSize, hoverScale, textAlpha, isHovered);

            // Add to click areas
            rewardClickAreas.add(new ItemClickArea(itemX, itemY, itemSize, itemSize, reward));
        }

        // "View All" placeholder with pulsing effect
        if (rewards.size() > maxDisplay) {
            // The "+" divider sits 6 pixels after the last slot: startX + 8 * 32 + 6.
            int dividerX = startX + displayCount * itemSpacing + 6;
            int dividerY = y;
            int dividerWidth = 4;
            int dividerHeight = itemSize;

            // Update button area
            viewAllRewardsButton.x = dividerX - 2;
            viewAllRewardsButton.y = dividerY;
            // The click area is 8 pixels wide, 2 pixels wider on each side than the 4-pixel
            // divider.
            viewAllRewardsButton.width = dividerWidth + 4;
            viewAllRewardsButton.height = dividerHeight;

            // Mouse position is converted from window pixels to GUI units: an x of 960 on a
            // 1920-pixel window with a 960-unit scaled width gives 480.
            boolean isHovered = viewAllRewardsButton.isHovered(
                    (int)(minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getScreenWidth()),
                    (int)(minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getScreenHeight())
            );

            // Draw divider line with pulse effect
            int topColor = isHovered ? applyAlpha(colors.borderHighlight, (int)(textAlpha * pulse)) : applyAlpha(colors.borderAccent, (int)(textAlpha * 0.7f));
            int bottomColor = isHovered ? applyAlpha(colors.borderAccent, (int)(textAlpha * pulse)) : applyAlpha(colors.borderAccent, (int)(textAlpha * 0.35f));
            fillGradient(graphics, dividerX, dividerY, dividerX + dividerWidth, dividerY + dividerHeight, topColor, bottomColor);

            // Add pulsing glow on hover
            if (isHovered) {
                int glowAlpha = (int)(textAlpha * pulse * 0.15f);
                // Glow alpha stays low, at most 15 percent of the text alpha times the pulse.
                int glowColor = (glowAlpha << 24) | (colors.borderHighlight & 0xFFFFFF);
                graphics.fill(dividerX - 2, dividerY, dividerX, dividerY + dividerHeight, glowColor);
                graphics.fill(dividerX + dividerWidth, dividerY, dividerX + dividerWidth + 2, dividerY + dividerHeight, glowColor);
            }

        }

        // Shader colour and blend are reset so later draws are not faded.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    /**
     * Draws the loot-table toggle chip: corner brackets, a diamond marker and
     * a faded accent rule, placed just above the start battle button.
     */
    private void renderLootToggleChip(GuiGraphics graphics, int alphaInt) {
        // The label names the action, hiding or showing the loot table.
        Component label = lootPreviewEnabled
                ? Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.button.loot_table_hide")
                : Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.button.loot_table_show");

        int diamondSize = 2;
        int leadPadding = 9;
        int trailPadding = 8;
        // Width is the label plus 9 + 8 + 4 + 5 = 26 pixels; a 60-pixel label gives an 86-pixel
        // chip.
        int chipWidth = font.width(label) + leadPadding + trailPadding + diamondSize * 2 + 5;
        // Right-aligned with the start battle button, with its bottom 8 pixels above the button's
        // top.
        int chipX = startBattleButton.x + startBattleButton.width - chipWidth;
        int chipY = startBattleButton.y - LOOT_CHIP_HEIGHT - 8;

        // The chip's live bounds are copied into lootToggleButton so mouseClicked can hit-test
        // them.
        lootToggleButton.x = chipX;
        lootToggleButton.y = chipY;
        lootToggleButton.width = chipWidth;
        lootToggleButton.height = LOOT_CHIP_HEIGHT;

        // Reports false while the popup is open, so the chip does not light up under it.
        boolean hovered = isPointHovered(chipX, chipY, chipWidth, LOOT_CHIP_HEIGHT);
        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;
        // The chip is lit while the loot view is on or the mouse is over it.
        boolean lit = lootPreviewEnabled || hovered;

        // Glow bloom behind the chip.
        if (lit) {
            // Three rings with alpha factors 0.05, 0.10 and 0.15 from outside in; at full alpha
            // and strength 0.55 that is 7, 14 and 21, which stack toward the chip.
            float bloomStrength = lootPreviewEnabled ? pulse : 0.55f;
            for (int spread = 3; spread >= 1; spread--) {
                int bloomAlpha = (int)(alphaInt * bloomStrength * 0.05f * (4 - spread));
                int bloom = applyAlpha(colors.borderHighlight, bloomAlpha);
                graphics.fill(chipX - spread, chipY - spread,
                        chipX + chipWidth + spread, chipY + LOOT_CHIP_HEIGHT + spread, bloom);
            }
        }

        // Body + lit accents.
        int fillTop;
        int fillBottom;
        int accentColor;
        int textColor;
        // Three states: active uses the highlight tint and a white label, hovered a lighter body,
        // idle a dim body and label.
        if (lootPreviewEnabled) {
            fillTop = applyAlpha(colors.borderHighlight, (int)(alphaInt * 0.20f));
            fillBottom = applyAlpha(colors.bgDark, (int)(alphaInt * 0.55f));
            accentColor = colors.borderHighlight;
            textColor = applyAlpha(0xFFFFFFFF, alphaInt);
        } else if (hovered) {
            fillTop = applyAlpha(colors.bgBase, (int)(alphaInt * 0.75f));
            fillBottom = applyAlpha(colors.bgDark, (int)(alphaInt * 0.55f));
            accentColor = colors.borderAccent;
            textColor = applyAlpha(colors.textColor, alphaInt);
        } else {
            // Idle chips recede: same dark body, dimmer frame and label.
            fillTop = applyAlpha(colors.bgDark, (int)(alphaInt * 0.45f));
            fillBottom = applyAlpha(colors.bgDark, (int)(alphaInt * 0.20f));
            accentColor = colors.borderAccent;
            textColor = applyAlpha(colors.subtitleColor, (int)(alphaInt * 0.9f));
        }
        fillGradient(graphics, chipX, chipY, chipX + chipWidth, chipY + LOOT_CHIP_HEIGHT, fillTop, fillBottom);

        // Corner brackets drop to 55 percent when the chip is not lit.
        renderChipCorners(graphics, chipX, chipY, chipWidth, LOOT_CHIP_HEIGHT,
                accentColor, alphaInt, lit ? 1.0f : 0.55f);

        // Faded accent rule along the bottom edge.
        int ruleY = chipY + LOOT_CHIP_HEIGHT - 1;
        // The bottom rule fades in from both ends to full strength at the centre.
        int ruleCenter = chipX + chipWidth / 2;
        int ruleAlpha = (int)(alphaInt * (lit ? 0.85f : 0.35f));
        fillGradientHorizontal(graphics, chipX + 3, ruleY, ruleCenter, ruleY + 1,
                applyAlpha(accentColor, 0), applyAlpha(accentColor, ruleAlpha));
        fillGradientHorizontal(graphics, ruleCenter, ruleY, chipX + chipWidth - 3, ruleY + 1,
                applyAlpha(accentColor, ruleAlpha), applyAlpha(accentColor, 0));

        // Diamond marker + label.
        int diamondX = chipX + leadPadding;
        int diamondY = chipY + LOOT_CHIP_HEIGHT / 2;
        // The diamond pulses while the loot view is active and holds steady otherwise.
        int diamondAlpha = lootPreviewEnabled ? (int)(alphaInt * pulse)
                : (int)(alphaInt * (hovered ? 0.7f : 0.4f));
        renderDiamond(graphics, diamondX, diamondY, diamondSize,
                applyAlpha(lootPreviewEnabled ? colors.borderHighlight : colors.borderAccent,
                        diamondAlpha));

        // The label starts 5 pixels after the diamond's right edge.
        int textX = diamondX + diamondSize + 5;
        int textY = chipY + 3;
        graphics.drawString(font, label, textX, textY, textColor, false);
    }

    /** Four corner brackets around the chip. */
    private void renderChipCorners(GuiGraphics graphics, int x, int y, int width, int height,
                                   int color, int alphaInt, float strength) {
        // Each corner gets an L of two 4-pixel strokes, one horizontal and one vertical.
        int armLength = 4;
        int cornerColor = applyAlpha(color, (int)(alphaInt * strength));

        graphics.fill(x, y, x + armLength, y + 1, cornerColor);
        graphics.fill(x, y, x + 1, y + armLength, cornerColor);

        graphics.fill(x + width - armLength, y, x + width, y + 1, cornerColor);
        graphics.fill(x + width - 1, y, x + width, y + armLength, cornerColor);

        graphics.fill(x, y + height - 1, x + armLength, y + height, cornerColor);
        graphics.fill(x, y + height - armLength, x + 1, y + height, cornerColor);

        graphics.fill(x + width - armLength, y + height - 1, x + width, y + height, cornerColor);
        graphics.fill(x + width - 1, y + height - armLength, x + width, y + height, cornerColor);
    }

    private boolean isPointHovered(int x, int y, int width, int height) {
        // Reports false while the popup is open or before the screen has a Minecraft instance.
        if (minecraft == null || selectedItem != null) {
            return false;
        }

        // Converts the raw mouse position from window pixels to scaled GUI units.
        int mouseX = (int)(minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getScreenWidth());
        int mouseY = (int)(minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getScreenHeight());

        // Edges are inclusive, matching ButtonArea.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    private boolean isItemHovered(int itemX, int itemY, int itemSize) {
        // Item hover is turned off while the popup is open.
        if (selectedItem != null || minecraft == null) {
            return false;
        }

        int mouseX = (int)(minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getScreenWidth());
        int mouseY = (int)(minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getScreenHeight());

        // The right and bottom edges are excluded, unlike ButtonArea's inclusive test.
        return mouseX >= itemX && mouseX < itemX + itemSize &&
                mouseY >= itemY && mouseY < itemY + itemSize;
    }

    private void renderRewardItem(GuiGraphics graphics, BossScreenData.RewardItem rewardItem,
                                  int itemX, int itemY, int itemSize,
                                  float hoverScale, int textAlpha, boolean isHovered) {
        ItemStack reward = rewardItem.getItem();
        BossScreenData.RewardRarity rarity = rewardItem.getRarity();

        // Scaling about the centre: translate to it, scale, translate back, so a hovered slot
        // grows evenly on all sides.
        int centerX = itemX + itemSize / 2;
        int centerY = itemY + itemSize / 2;

        graphics.pose().pushPose();
        graphics.pose().translate(centerX, centerY, 0);
        graphics.pose().scale(hoverScale, hoverScale, 1.0f);
        graphics.pose().translate(-centerX, -centerY, 0);

        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;

        // Rarity-based glow
        renderRarityGlow(graphics, itemX, itemY, itemSize, pulse, rarity, textAlpha);

        // Rarity-based corners
        renderRarityCorners(graphics, itemX, itemY, itemSize, pulse, rarity, textAlpha);

        // Render item
        graphics.pose().translate(itemX, itemY, 0);
        // 16 * 1.5 = 24, filling the 24-pixel slot.
        graphics.pose().scale(1.5f, 1.5f, 1.0f);
        graphics.renderItem(reward, 0, 0);
        // Decorations draw the stack count and durability bar over the item.
        graphics.renderItemDecorations(font, reward, 0, 0);

        graphics.pose().popPose();
    }

    private void renderAllRewards(GuiGraphics graphics, int x, int startY, int width, float alpha) {
        int textAlpha = (int)(alpha * 255);
        // Rebuilt each frame; renderRewardsPanel then trims the areas to the visible region.
        allRewardsClickAreas.clear();

        // The title scrolls with the grid because the offset is applied before it.
        int y = startY - (int)rewardsPanelScrollOffset;

        // Title
        Component title = lootPreviewEnabled
                ? Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.loot_table")
                : Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.all_rewards");
        drawCenteredScaledText(graphics, title, 1.5f, y, applyAlpha(colors.titleColor, textAlpha), true);
        y += (int)(font.lineHeight * 1.5f) + 10;

        // Decorative divider
        int dividerWidth = (int)(width * 0.6f);
        // The divider spans 60 percent of the content width, centred.
        int dividerX = x + (width - dividerWidth) / 2;
        renderCenteredDecorativeDivider(graphics, dividerX, y, dividerWidth, textAlpha);
        y += 20;

        List<BossScreenData.RewardItem> rewards = activeRewards();
        int itemSize = 32;
        int itemSpacing = 40;
        // Rows of up to 12 slots, 40 pixels apart, each 32 pixels wide.
        int itemsPerRow = 12;
        int rewardCount = rewards.size();

        float pulse = Mth.sin(animationTime * 2.0f) * 0.3f + 0.7f;

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        // Ceiling division: 25 rewards give 3 rows, the last holding one item.
        int rows = (rewardCount + itemsPerRow - 1) / itemsPerRow;

        for (int row = 0; row < rows; row++) {
            int itemsInThisRow = Math.min(itemsPerRow, rewardCount - row * itemsPerRow);
            // A full row is 12 * 40 - 8 = 472 pixels; each row is centred on its own width.
            int rowWidth = itemsInThisRow * itemSpacing - (itemSpacing - itemSize);
            int rowStartX = x + (width - rowWidth) / 2;

            for (int col = 0; col < itemsInThisRow; col++) {
                int i = row * itemsPerRow + col;
                int itemX = rowStartX + col * itemSpacing;
                int itemY = y + row * itemSpacing;

                BossScreenData.RewardItem rewardItem = rewards.get(i);
                ItemStack reward = rewardItem.getItem();
                boolean isHovered = isItemHovered(itemX, itemY, itemSize);
                float hoverScale = isHovered ? 1.15f : 1.0f;

                graphics.pose().pushPose();

                int centerX = itemX + itemSize / 2;
                int centerY = itemY + itemSize / 2;
                graphics.pose().translate(centerX, centerY, 0);
                graphics.pose().scale(hoverScale, hoverScale, 1.0f);
                graphics.pose().translate(-centerX, -centerY, 0);

                // Rarity-based effects
                renderRarityGlow(graphics, itemX, itemY, itemSize, pulse, rewardItem.getRarity(), textAlpha);
                renderRarityCorners(graphics, itemX, itemY, itemSize, pulse, rewardItem.getRarity(), textAlpha);

                graphics.pose().translate(itemX, itemY, 0);
                // 16 * 2 = 32, filling the slot.
                graphics.pose().scale(2.0f, 2.0f, 1.0f);
                graphics.renderItem(reward, 0, 0);
                graphics.renderItemDecorations(font, reward, 0, 0);

                graphics.pose().popPose();

                // Recorded at the unscaled slot position after scrolling; renderRewardsPanel clips
                // these areas afterwards.
                allRewardsClickAreas.add(new ItemClickArea(itemX, itemY, itemSize, itemSize, reward));
            }
        }

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();

        // Title 13 + 10 + divider 20 + rows * 40 + 20 with a 9-pixel font; three rows give 183, so
        // the panel scrolls 183 - 164 = 19 pixels.
        rewardsPanelContentHeight = (int)(font.lineHeight * 1.5f) + 10 + 20 + rows * itemSpacing + 20;
        rewardsPanelMaxScroll = Math.max(0, rewardsPanelContentHeight - rewardsPanelViewportHeight);
    }

    private void renderAdvancedInfo(GuiGraphics graphics, int x, int startY, int width, float alpha) {
        int textAlpha = (int)(alpha * 255);
        // Reset each frame so a click area from an earlier frame cannot linger after the spoiler
        // box is gone.
        spoilerClickArea = null;

        // Both y and startYPos include the scroll, so the measured height below does not depend on
        // it.
        int y = startY - (int)scrollOffset;
        int startYPos = y;

        // Title with animated glow
        Component title = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.advanced_info.title");
        graphics.pose().pushPose();
        graphics.pose().scale(1.5f, 1.5f, 1.0f);
        // Coordinates are divided by 1.5 so the scaled title lands at x and y.
        renderAnimatedGlowText(graphics, this.font, title, (int)(x / 1.5f), (int)(y / 1.5f),
                applyAlpha(colors.titleColor, textAlpha), 0.6f);
        graphics.pose().popPose();
        y += (int)(font.lineHeight * 1.5f) + 8;

        // Boss name subtitle
        Component bossName = bossData.getBossName().copy().withStyle(ChatFormatting.ITALIC);
        graphics.drawString(font, bossName, x, y, applyAlpha(colors.subtitleColor, textAlpha), false);
        y += font.lineHeight + 10;

        // Standard sections
        for (BossScreenData.AdvancedInfo info : bossData.getAdvancedInfoSections()) {
            // Standard sections wrap 20 pixels narrower than the spoiler section.
            y = renderAdvancedInfoSection(graphics, x, y, width - 20, info, textAlpha);
            y += 10;
        }

        // Render spoiler section
        List<BossScreenData.AdvancedInfo> spoilerSections = bossData.getSpoilerInfoSections();
        // The spoiler area appears only when spoiler sections exist.
        if (!spoilerSections.isEmpty()) {
            y += 6;
            y = renderSpoilerSection(graphics, x, y, width, spoilerSections, textAlpha);
        }

        contentHeight = y - startYPos;
        // Full content height minus the fixed viewport gives the scroll range.
        maxScroll = Math.max(0, contentHeight - viewportHeight);
    }

    private int renderAdvancedInfoSection(GuiGraphics graphics, int x, int y, int width,
                                          BossScreenData.AdvancedInfo info, int textAlpha) {
        Component sectionTitle = info.getTitle().copy();
        // Section titles use the highlight colour.
        graphics.drawString(font, sectionTitle, x, y, applyAlpha(colors.borderHighlight, textAlpha), false);
        y += font.lineHeight + 4;

        // Wrapped at the given width but drawn 8 pixels in, as an indented paragraph.
        List<String> wrappedLines = wrapText(info.getDescription().getString(), this.font, width);
        for (String line : wrappedLines) {
            graphics.drawString(font, line, x + 8, y, applyAlpha(colors.textColor, textAlpha), false);
            y += font.lineHeight;
        }

        return y;
    }

    private int renderSpoilerSection(GuiGraphics graphics, int x, int y, int width,
                                     List<BossScreenData.AdvancedInfo> spoilerSections, int textAlpha) {
        // Hidden spoilers show a clickable box; revealed ones show the sections under a labelled
        // divider.
        if (!spoilersRevealed) {
            return renderUnrevealedSpoiler(graphics, x, y, width, textAlpha);
        } else {
            return renderRevealedSpoiler(graphics, x, y, width, spoilerSections, textAlpha);
        }
    }

    private int renderUnrevealedSpoiler(GuiGraphics graphics, int x, int y, int width, int textAlpha) {
        // Spoiler box with boss-specific themed glow
        int boxHeight = font.lineHeight * 2 + 22;
        // Hover is read directly from the mouse, since this method receives no mouse coordinates.
        boolean isHovered = isSpoilerHovered(x, y, width, boxHeight);

        // Background with boss theme - intensifies on hover
        int bgColor = isHovered
                ? applyAlpha(colors.bgDark, (int)(textAlpha * 0.8f))
                : applyAlpha(colors.bgDark, (int)(textAlpha * 0.6f));

        graphics.fill(x, y, x + width, y + boxHeight, bgColor);

        // Theme-colored border - brightens on hover
        int borderColor = isHovered
                ? applyAlpha(colors.borderHighlight, textAlpha)
                : applyAlpha(colors.borderAccent, (int)(textAlpha * 0.7f));

        renderBoxBorder(graphics, x, y, width, boxHeight, borderColor);

        // Spoiler text with themed colors
        int textBlockHeight = font.lineHeight * 2 + 6;
        // The 24-pixel text block is centred in the box: (40 - 24) / 2 = 8.
        int textStartY = y + (boxHeight - textBlockHeight) / 2;

        Component revealText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.spoiler.click_reveal");
        int textColor = isHovered
                ? applyAlpha(0xFFFFFFFF, textAlpha)
                : applyAlpha(colors.subtitleColor, textAlpha);
        // Centred on the whole screen width, not on the box.
        drawCenteredString(graphics, revealText, textStartY, textColor);

        Component hintText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.spoiler.challenge_hint")
                .withStyle(ChatFormatting.ITALIC);
        int hintColor = isHovered
                ? applyAlpha(0xFFCCCCCC, textAlpha)
                : applyAlpha(colors.subtitleColor, (int)(textAlpha * 0.7f));
        drawCenteredString(graphics, hintText, textStartY + font.lineHeight + 4, hintColor);

        // Recreated every frame at the box's current scrolled position.
        spoilerClickArea = new SpoilerClickArea(x, y, width, boxHeight);

        return y + boxHeight;
    }

    private int renderRevealedSpoiler(GuiGraphics graphics, int x, int y, int width,
                                      List<BossScreenData.AdvancedInfo> spoilerSections, int textAlpha) {
        Component spoilerLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.label.spoilers");
        renderSpoilerDividerWithLabel(graphics, x, y, width, spoilerLabel, textAlpha);
        // The divider and its label take 18 pixels.
        y += 18;

        // Spoiler content
        for (BossScreenData.AdvancedInfo spoilerInfo : spoilerSections) {
            y = renderAdvancedInfoSection(graphics, x, y, width, spoilerInfo, textAlpha);
            y += 12;
        }

        return y;
    }

    private boolean isSpoilerHovered(int x, int y, int width, int height) {
        // Converts window pixels to GUI units like the other hover helpers, without the popup
        // check.
        if (minecraft != null) {
            int mouseX = (int)(minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getScreenWidth());
            int mouseY = (int)(minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getScreenHeight());
            return mouseX >= x && mouseX <= x + width &&
                    mouseY >= y && mouseY <= y + height;
        }
        return false;
    }

    private void renderPersonalSuggestionsPage(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        // Same grow-and-shrink scheme as the details page.
        float animProgress = personalSuggestionsClosing ? (1.0f - personalSuggestionsAnimProgress) : personalSuggestionsAnimProgress;
        float easedProgress = easeOutCubic(animProgress);

        int currentHeight = (int)(SCREEN_HEIGHT * easedProgress);
        int animatedScreenY = screenY + (SCREEN_HEIGHT - currentHeight) / 2;
        float alpha = personalSuggestionsClosing ? (1.0f - personalSuggestionsAnimProgress) : 1.0f;

        graphics.pose().pushPose();

        if (personalSuggestionsClosing) {
            // Fade out the entire page
            renderFadedDetailsBackground(graphics, 0, animatedScreenY, this.width, currentHeight, alpha);
        } else {
            // Normal opening animation
            renderScreenBackground(graphics, 0, animatedScreenY, this.width, currentHeight);
            renderElegantBorders(graphics, 0, animatedScreenY, this.width, currentHeight, easedProgress);
        }

        if (easedProgress > 0.3f) {
            float contentAlpha = personalSuggestionsClosing ? alpha : Math.min(1.0f, (easedProgress - 0.3f) / 0.7f);

            int contentX = 48;
            int contentY = animatedScreenY + PADDING + 10;
            int contentWidth = this.width - (PADDING * 2) - 60;

            int scissorHeight = Math.max(0, currentHeight - (PADDING * 2) - 45);

            if (scissorHeight > 0) {
                enableScissor(contentX, contentY, contentWidth, scissorHeight);
                renderPersonalSuggestionsContent(graphics, contentX, contentY, contentWidth, contentAlpha);
                disableScissor();

                // Render scrollbar only when NOT closing
                if (personalSuggestionsMaxScroll > 0 && !personalSuggestionsClosing) {
                    int scrollbarX = this.width - PADDING - 3;
                    int scrollbarY = contentY + 24;
                    int scrollbarHeight = scissorHeight - 24;
                    // Content height is given as viewportHeight plus the scroll range, which puts
                    // the thumb size on the same 164-pixel basis as the range.
                    renderScrollbar(graphics, scrollbarX, scrollbarY, scrollbarHeight,
                            personalSuggestionsScrollOffset, personalSuggestionsMaxScroll,
                            viewportHeight, viewportHeight + (int)personalSuggestionsMaxScroll);
                }
            }

            // Moves the shared back and close buttons to this page's layout.
            updatePersonalSuggestionsPageButtons(0, animatedScreenY, this.width);

            // Only render buttons when NOT closing
            if (!personalSuggestionsClosing) {
                renderCustomButton(graphics, backButton, mouseX, mouseY, 0xFFFFAA44, contentAlpha);
                renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
            }
        }

        graphics.pose().popPose();
    }

    private void renderPersonalSuggestionsContent(GuiGraphics graphics, int x, int startY, int width, float alpha) {
        int textAlpha = (int)(alpha * 255);
        // Every line moves up by the scroll offset.
        int y = startY - (int)personalSuggestionsScrollOffset;

        // Title with glow
        Component title = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.personal_suggestions.title");
        graphics.pose().pushPose();
        graphics.pose().scale(1.5f, 1.5f, 1.0f);
        renderAnimatedGlowText(graphics, this.font, title, (int)(x / 1.5f), (int)(y / 1.5f),
                applyAlpha(colors.titleColor, textAlpha), 0.6f);
        graphics.pose().popPose();
        y += (int)(font.lineHeight * 1.5f) + 8;

        // Boss name subtitle
        Component bossName = bossData.getBossName().copy().withStyle(ChatFormatting.ITALIC);
        graphics.drawString(font, bossName, x, y, applyAlpha(colors.subtitleColor, textAlpha), false);
        y += font.lineHeight + 10;

        // Suggestions list
        List<Component> suggestions = bossData.getPersonalSuggestions();
        int bulletSize = 4;
        int bulletMargin = 15;
        int lineSpacing = 3;

        for (Component suggestion : suggestions) {
            // Wrapped to leave room for the 15-pixel bullet margin and 5 more pixels.
            List<String> wrappedLines = wrapText(suggestion.getString(), this.font, width - bulletMargin - 5);

            for (int i = 0; i < wrappedLines.size(); i++) {
                if (i == 0) {
                    // Draw bullet on first line
                    int bulletY = y + font.lineHeight / 2 - bulletSize / 2;
                    graphics.fill(x, bulletY, x + bulletSize, bulletY + bulletSize,
                            applyAlpha(colors.borderHighlight, textAlpha));
                    graphics.drawString(font, wrappedLines.get(i), x + bulletMargin, y,
                            applyAlpha(colors.textColor, textAlpha), false);
                } else {
                    // Indent continuation lines
                    graphics.drawString(font, wrappedLines.get(i), x + bulletMargin, y,
                            applyAlpha(colors.textColor, textAlpha), false);
                }
                y += font.lineHeight;
            }

            // A 3-pixel gap follows each suggestion.
            y += lineSpacing;
        }

        // Calculate total content height for scrolling
        int totalHeight = (y + (int)personalSuggestionsScrollOffset) - startY;
        personalSuggestionsMaxScroll = Math.max(0, totalHeight - viewportHeight);
    }

    private void updatePersonalSuggestionsPageButtons(int screenX, int screenY, int screenWidth) {
        // Uses the full panel height, so buttons stay at their resting row while the panel grows
        // or shrinks.
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 23;

        backButton.x = PADDING;
        backButton.y = buttonY;

        closeButton.x = screenWidth - PADDING - 20;
        closeButton.y = screenY + PADDING;
    }

    private void renderEpilepsyWarningPage(GuiGraphics graphics, int screenY, int mouseX, int mouseY) {
        float animProgress = epilepsyWarningClosing ? (1.0f - epilepsyWarningAnimProgress) : epilepsyWarningAnimProgress;
        float easedProgress = easeOutCubic(animProgress);

        int currentHeight = (int)(SCREEN_HEIGHT * easedProgress);
        int animatedScreenY = screenY + (SCREEN_HEIGHT - currentHeight) / 2;
        // Same grow-and-shrink scheme as the details page.
        float alpha = epilepsyWarningClosing ? (1.0f - epilepsyWarningAnimProgress) : 1.0f;

        graphics.pose().pushPose();

        if (epilepsyWarningClosing) {
            renderFadedDetailsBackground(graphics, 0, animatedScreenY, this.width, currentHeight, alpha);
        } else {
            renderScreenBackground(graphics, 0, animatedScreenY, this.width, currentHeight);
            renderElegantBorders(graphics, 0, animatedScreenY, this.width, currentHeight, easedProgress);
        }

        if (easedProgress > 0.3f) {
            float contentAlpha = epilepsyWarningClosing ? alpha : Math.min(1.0f, (easedProgress - 0.3f) / 0.7f);
            int alphaInt = (int)(contentAlpha * 255);

            int contentX = 48;
            int contentY = animatedScreenY + PADDING + 10;
            int contentWidth = this.width - (PADDING * 2) - 60;

            // Button text override for this page only
            String originalBackLabel = backButton.label;
            backButton.label = "gui.gtbcs_cataclysmic_uis.boss_screen.warning.epilepsy.understood";

            // Title
            Component title = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.warning.epilepsy.title");
            graphics.pose().pushPose();
            float titleScale = 1.5f;
            graphics.pose().scale(titleScale, titleScale, 1.0f);
            int titlePixelWidth = this.font.width(title);
            // Centring under a scale: a 960-wide screen and a 100-pixel title give (960 - 150) / 2
            // / 1.5 = 270 in scaled units.
            int titleDrawX = (int)((this.width - titlePixelWidth * titleScale) / 2.0f / titleScale);
            int titleDrawY = (int)(contentY / titleScale);
            renderAnimatedGlowText(graphics, this.font, title, titleDrawX, titleDrawY,
                    applyAlpha(colors.titleColor, alphaInt), 0.6f);
            graphics.pose().popPose();
            contentY += (int)(this.font.lineHeight * titleScale) + 10;

            // Divider BEFORE the main warning text
            contentY += 8;
            // The divider spans 70 percent of the content width, centred.
            int dividerWidth = (int)(contentWidth * 0.7f);
            int dividerX = contentX + (contentWidth - dividerWidth) / 2;
            renderCenteredDecorativeDivider(graphics, dividerX, contentY, dividerWidth, alphaInt);
            contentY += 16;

            // Main warning text (centered)
            Component desc = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.warning.epilepsy.description");
            String raw = desc.getString();
            // The warning is wrapped to half the content width and each line centred separately.
            int descWidth = (int)(contentWidth * 0.5f);
            List<String> lines = wrapText(raw, this.font, descWidth);
            for (String line : lines) {
                int lineWidth = this.font.width(line);
                int lineX = (this.width - lineWidth) / 2;
                graphics.drawString(this.font, line, lineX, contentY, applyAlpha(colors.textColor, alphaInt), false);
                contentY += this.font.lineHeight;
            }

            // Centres the back button and places the close button for this page.
            updateEpilepsyWarningPageButtons(0, animatedScreenY, this.width);

            if (!epilepsyWarningClosing) {
                renderCustomButton(graphics, backButton, mouseX, mouseY, 0xFFFFAA44, contentAlpha);
                renderCustomButton(graphics, closeButton, mouseX, mouseY, 0xFFFF4444, contentAlpha);
            }

            // restore label
            backButton.label = originalBackLabel;
        }

        graphics.pose().popPose();
    }

    private void updateEpilepsyWarningPageButtons(int screenX, int screenY, int screenWidth) {
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 23;

        // The back button is centred horizontally on this page instead of sitting at the left.
        backButton.x = (screenWidth - backButton.width) / 2;
        backButton.y = buttonY;

        closeButton.x = screenWidth - PADDING - 20;
        closeButton.y = screenY + PADDING;
    }

    private void renderItemPopup(GuiGraphics graphics, int mouseX, int mouseY) {
        // Nothing is drawn once the popup has fully faded and no item is selected.
        if (selectedItem == null && itemPopupProgress <= 0.0f) return;

        if (selectedItem != null) {
            // The screen is dimmed only while an item is selected, not during the fade-out.
            graphics.fill(0, 0, this.width, this.height, 0x8C000000);
        }

        float easedProgress = easeOutCubic(itemPopupProgress);

        // Calculate button position FIRST - before any rendering or transforms
        int popupX = (this.width - ITEM_POPUP_WIDTH) / 2;
        int popupY = (this.height - ITEM_POPUP_HEIGHT) / 2;

        // Update button coordinates in unscaled space
        itemPopupCloseButton.x = popupX + ITEM_POPUP_WIDTH - 18 - 4;
        itemPopupCloseButton.y = popupY + 4;

        graphics.pose().pushPose();

        // Scale content from center
        float scale = 0.8f + easedProgress * 0.2f;
        int centerX = popupX + ITEM_POPUP_WIDTH / 2;
        int centerY = popupY + ITEM_POPUP_HEIGHT / 2;

        // The 300 z offset lifts the popup above item models drawn earlier on the page.
        graphics.pose().translate(centerX, centerY, 300);
        graphics.pose().scale(scale, scale, 1.0f);
        graphics.pose().translate(-centerX, -centerY, 0);

        // Background
        int alpha = (int)(easedProgress * 255);
        // The background tops out at alpha 240, slightly see-through.
        int bgAlpha = (int)(easedProgress * 240);

        graphics.fill(popupX, popupY, popupX + ITEM_POPUP_WIDTH, popupY + ITEM_POPUP_HEIGHT, applyAlpha(colors.bgDark, bgAlpha));
        fillGradient(graphics, popupX, popupY, popupX + ITEM_POPUP_WIDTH, popupY + ITEM_POPUP_HEIGHT / 2,
                applyAlpha(colors.bgBase, bgAlpha), applyAlpha(colors.bgDark, bgAlpha));

        // Border
        renderBoxBorder(graphics, popupX, popupY, ITEM_POPUP_WIDTH, ITEM_POPUP_HEIGHT, applyAlpha(colors.borderAccent, alpha));
        renderShadedBorders(graphics, popupX, popupY, ITEM_POPUP_WIDTH, ITEM_POPUP_HEIGHT, alpha);

        // Item content
        if (selectedItem != null) {
            // Content is drawn only while an item is selected; the fade-out shows an empty frame.
            renderItemPopupContent(graphics, popupX, popupY, easedProgress);
        }

        // Render close button at the scaled position
        renderCustomButton(graphics, itemPopupCloseButton, mouseX, mouseY, 0xFFFF4444, easedProgress);

        graphics.pose().popPose();
    }

    private void renderItemPopupContent(GuiGraphics graphics, int popupX, int popupY, float alpha) {
        int alphaInt = (int)(alpha * 255);
        int contentX = popupX + 15;
        int contentY = popupY + 15;
        int contentWidth = ITEM_POPUP_WIDTH - 30;

        // Item icon
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        int iconSize = 48;
        // 16 * 3 = 48, the icon scaled 3x and centred in the popup.
        int iconX = popupX + (ITEM_POPUP_WIDTH - iconSize) / 2;

        graphics.pose().pushPose();
        graphics.pose().translate(iconX, contentY, 0);
        graphics.pose().scale(3.0f, 3.0f, 1.0f);
        graphics.renderItem(selectedItem, 0, 0);
        graphics.pose().popPose();

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();

        contentY += iconSize + 10;

        // Item name
        Component itemName = selectedItem.getHoverName();
        drawCenteredString(graphics, itemName, contentY, applyAlpha(colors.titleColor, alphaInt));
        contentY += font.lineHeight + 4;

        // Rarity
        Rarity rarity = selectedItem.getRarity();
        // Rarity comes from the stack's own rarity enum, formatted for display.
        String rarityFormatted = formatRarityName(rarity.name());
        Component rarityText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.item_popup.rarity")
                .append(": ")
                .append(Component.literal(rarityFormatted));
        drawCenteredString(graphics, rarityText, contentY, applyAlpha(colors.subtitleColor, alphaInt));
        contentY += font.lineHeight + 10;

        // Divider
        renderCenteredDecorativeDivider(graphics, contentX, contentY, contentWidth, alphaInt);
        contentY += 14;

        // Item description with scrolling
        Component tooltipLabel = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.item_popup.description")
                .withStyle(ChatFormatting.UNDERLINE);
        drawCenteredString(graphics, tooltipLabel, contentY, applyAlpha(colors.borderHighlight, alphaInt));
        contentY += font.lineHeight + 6;

        // Calculate tooltip viewport dimensions
        int tooltipStartY = contentY;
        // A fixed 110-pixel viewport; taller descriptions scroll.
        int tooltipViewportHeight = 110; // Fixed height for scrollable area

        // Get tooltip lines and wrap them for scrolling
        List<Component> tooltip = selectedItem.getTooltipLines(
                Item.TooltipContext.of(minecraft.level),
                minecraft.player,
                TooltipFlag.Default.NORMAL
        );

        // Create wrapped tooltip lines
        List<Component> processedTooltip = new ArrayList<>();
        // Starts at 1 to leave out the first tooltip line, the item name, which is already drawn
        // above.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            String plainText = line.getString();

            // Lines that fit keep their original component; longer ones are re-wrapped as plain
            // text carrying the line's top-level style.
            if (font.width(plainText) <= contentWidth) {
                processedTooltip.add(line);
            } else {
                List<String> wrapped = wrapText(plainText, this.font, contentWidth);
                for (String wrappedLine : wrapped) {
                    processedTooltip.add(Component.literal(wrappedLine).withStyle(line.getStyle()));
                }
            }
        }

        // Calculate total content height for scrolling
        int tooltipContentHeight = processedTooltip.size() * font.lineHeight;
        // Fifteen lines with a 9-pixel font give 135 - 110 = 25 pixels of scroll.
        itemTooltipMaxScroll = Math.max(0, tooltipContentHeight - tooltipViewportHeight);

        // Enable scissor for scrollable tooltip area
        enableScissor(contentX, tooltipStartY, contentWidth, tooltipViewportHeight);

        int tooltipY = tooltipStartY - (int)itemTooltipScroll;
        for (Component line : processedTooltip) {
            graphics.drawString(font, line, contentX, tooltipY, applyAlpha(0xFFFFFFFF, alphaInt), false);
            tooltipY += font.lineHeight;
        }

        disableScissor();

        // Render scrollbar if needed
        if (itemTooltipMaxScroll > 0) {
            // Placed 22 pixels inside the popup's right edge.
            renderItemTooltipScrollbar(graphics, popupX + ITEM_POPUP_WIDTH - 22, tooltipStartY, tooltipViewportHeight, alphaInt);
        }

        // Move contentY down after scrollable area
        contentY = tooltipStartY + tooltipViewportHeight + 10;

        // Note about replacing with modpack item
        Component note = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.item_popup.modpack_note").withStyle(ChatFormatting.ITALIC);
        // The note goes below the fixed-height description area, whatever the description length.
        List<String> wrappedNote = wrapText(note.getString(), this.font, contentWidth);

        for (String line : wrappedNote) {
            graphics.drawString(font, line, contentX, contentY, applyAlpha(colors.subtitleColor, (int)(alphaInt * 0.7f)), false);
            contentY += font.lineHeight;
        }
    }

    private void renderItemTooltipScrollbar(GuiGraphics graphics, int x, int y, int height, int alphaInt) {
        if (itemTooltipMaxScroll <= 0) return;

        int scrollbarWidth = 4;
        // Shifted 4 pixels right of the given x.
        int scrollbarX = x + 4; // Offset to avoid close button

        // Background
        graphics.fill(scrollbarX, y, scrollbarX + scrollbarWidth, y + height, applyAlpha(0x60000000, alphaInt));

        // Calculate thumb size and position
        float visibleRatio = 110 / (110 + itemTooltipMaxScroll); // 110 is viewport height
        // With a scroll range of 25 the visible ratio is 110 / 135, about 0.81, so a 110-pixel
        // track gets an 89-pixel thumb.
        int thumbHeight = Math.max(10, (int)(height * visibleRatio));
        float scrollRatio = itemTooltipScroll / itemTooltipMaxScroll;
        // The thumb travels over the track minus its own height in proportion to the scroll.
        int thumbY = y + (int)((height - thumbHeight) * scrollRatio);

        // Draw thumb
        graphics.fill(scrollbarX, thumbY, scrollbarX + scrollbarWidth, thumbY + thumbHeight,
                applyAlpha(colors.borderAccent, alphaInt));
    }

    private String formatRarityName(String rarityName) {
        // Remove any namespace prefix (like #minecraft:) if present
        if (rarityName.contains(":")) {
            // Keeps only the part after the last colon when one is present.
            rarityName = rarityName.substring(rarityName.lastIndexOf(":") + 1);
        }

        // Convert to title case (first letter of each word capitalized)
        StringBuilder formatted = new StringBuilder();
        // Enum-style names become title case: "EPIC" gives "Epic", and "VERY_RARE" would give
        // "Very Rare".
        String[] words = rarityName.toLowerCase().split("_");

        for (int i = 0; i < words.length; i++) {
            if (i > 0) formatted.append(" ");

            String word = words[i];
            // Empty pieces from doubled underscores add only a space.
            if (!word.isEmpty()) {
                formatted.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() > 1) {
                    formatted.append(word.substring(1));
                }
            }
        }

        return formatted.toString();
    }

    // === HELPER RENDERING METHODS ===

    private void renderStaticGlowText(GuiGraphics graphics, Font font, Component text, int x, int y, int baseColor, float intensity) {
        int rgb = baseColor & 0xFFFFFF;
        // Intensity 0.5 gives glow alpha 40.
        int glowAlpha = (int)(intensity * 80);

        // Two rings of four diagonal copies: at 2 pixels with alpha 20, then at 1 pixel with alpha
        // 40.
        for (int i = 2; i >= 1; i--) {
            int layerAlpha = glowAlpha / i;
            int layerColor = (layerAlpha << 24) | rgb;
            graphics.drawString(font, text, x - i, y - i, layerColor, false);
            graphics.drawString(font, text, x + i, y - i, layerColor, false);
            graphics.drawString(font, text, x - i, y + i, layerColor, false);
            graphics.drawString(font, text, x + i, y + i, layerColor, false);
        }

        // The solid text is drawn last, on top of the glow copies.
        graphics.drawString(font, text, x, y, baseColor, false);
    }

    private void renderAnimatedGlowText(GuiGraphics graphics, Font font, Component text, int x, int y, int baseColor, float intensity) {
        int rgb = baseColor & 0xFFFFFF;
        float pulse = Mth.sin(animationTime * 2.0f) * 0.5f + 0.5f;
        // Glow alpha swings between 30 and 30 + 70 * intensity; intensity 0.6 gives 30 to 72.
        int glowAlpha = (int)(intensity * pulse * 70) + 30;
        int glowColor = (glowAlpha << 24) | rgb;

        graphics.drawString(font, text, x - 1, y - 1, glowColor, false);
        graphics.drawString(font, text, x + 1, y - 1, glowColor, false);
        graphics.drawString(font, text, x - 1, y + 1, glowColor, false);
        graphics.drawString(font, text, x + 1, y + 1, glowColor, false);

        graphics.drawString(font, text, x, y, baseColor, false);
    }

    private void renderDecorativeDivider(GuiGraphics graphics, int x, int y, int width, int alphaInt) {
        // The divider sits 3 pixels below y, the diamond's centre line.
        int lineY = y + 3;

        // Start diamond
        renderDiamond(graphics, x, lineY, 2,
                applyAlpha(colors.borderHighlight, alphaInt));

        // Small square marker
        int markerX = x + 6;
        graphics.fill(markerX, lineY - 1, markerX + 3, lineY + 2,
                applyAlpha(colors.borderAccent, alphaInt));

        // Main line with gradient
        int lineStart = markerX + 6;
        // The line spans half the width and fades to 40 percent of alphaInt at its end.
        int lineLength = (int)(width * 0.5f);

        for (int i = 0; i < lineLength; i++) {
            float progress = (float)i / lineLength;
            int alpha = (int)(alphaInt * (1.0f - progress * 0.6f));
            graphics.fill(lineStart + i, lineY, lineStart + i + 1, lineY + 1,
                    applyAlpha(colors.borderAccent, alpha));
        }

        // End accent
        int endX = lineStart + lineLength + 3;
        // The end diamond uses half alpha and the final dash a third.
        renderDiamond(graphics, endX, lineY, 2,
                applyAlpha(colors.borderAccent, alphaInt / 2));

        // Small dash
        int dashX = endX + 5;
        graphics.fill(dashX, lineY, dashX + 3, lineY + 1,
                applyAlpha(colors.borderAccent, alphaInt / 3));
    }

    private void renderCenteredDecorativeDivider(GuiGraphics graphics, int x, int y, int width, int alphaInt) {
        int centerX = x + width / 2;
        int lineY = y + 3;
        // Each arm reaches 35 percent of the width from the centre: 140 pixels on a 400-wide
        // divider.
        int lineLength = (int)(width * 0.35f);

        // Central main diamond
        renderDiamond(graphics, centerX, lineY, 2,
                applyAlpha(colors.borderHighlight, alphaInt));

        // Smaller flanking diamonds around the center
        int smallDiamondOffset = 6;
        renderDiamond(graphics, centerX - smallDiamondOffset, lineY, 1,
                applyAlpha(colors.borderAccent, (int)(alphaInt * 0.8f)));
        renderDiamond(graphics, centerX + smallDiamondOffset, lineY, 1,
                applyAlpha(colors.borderAccent, (int)(alphaInt * 0.8f)));

        // Left line and diamond
        int leftLineStart = centerX - smallDiamondOffset - 4;
        // The left arm runs from 10 pixels left of centre out to lineLength; 400 wide gives 130
        // pixels.
        int leftLineEnd = centerX - lineLength;
        // Drawn outward from the centre, fading to half alpha at the far end.
        for (int i = 0; i < (leftLineStart - leftLineEnd); i++) {
            float progress = (float)i / (leftLineStart - leftLineEnd);
            int alpha = (int)(alphaInt * (1.0f - progress * 0.5f));
            graphics.fill(leftLineStart - i, lineY, leftLineStart - i + 1, lineY + 1,
                    applyAlpha(colors.borderAccent, alpha));
        }

        // Right line and diamond
        int rightLineStart = centerX + smallDiamondOffset + 4;
        int rightLineEnd = centerX + lineLength;
        // Mirrors the left arm to the right.
        for (int i = 0; i < (rightLineEnd - rightLineStart); i++) {
            float progress = (float)i / (rightLineEnd - rightLineStart);
            int alpha = (int)(alphaInt * (1.0f - progress * 0.5f));
            graphics.fill(rightLineStart + i, lineY, rightLineStart + i + 1, lineY + 1,
                    applyAlpha(colors.borderAccent, alpha));
        }

        // Left terminator for both lines
        renderDiamond(graphics, leftLineEnd, lineY, 2,
                applyAlpha(colors.borderHighlight, (int)(alphaInt * 0.6f)));
        // Right terminator for both lines
        renderDiamond(graphics, rightLineEnd, lineY, 2,
                applyAlpha(colors.borderHighlight, (int)(alphaInt * 0.6f)));

        // Far accents
        graphics.fill(leftLineEnd - 6, lineY, leftLineEnd - 3, lineY + 1,
                applyAlpha(colors.borderAccent, alphaInt / 3));
        // Short dashes beyond each terminator at a third of the alpha.
        graphics.fill(rightLineEnd + 3, lineY, rightLineEnd + 6, lineY + 1,
                applyAlpha(colors.borderAccent, alphaInt / 3));
    }

    private void renderSpoilerDividerWithLabel(GuiGraphics graphics, int x, int y, int width, Component label, int alphaInt) {
        int lineY = y + 3;
        int diamondX = x + 3;

        // Start diamond
        renderDiamond(graphics, diamondX, lineY, 2,
                applyAlpha(colors.borderHighlight, alphaInt));

        // Small square marker
        int markerX = diamondX + 6;
        graphics.fill(markerX, lineY - 1, markerX + 3, lineY + 2,
                applyAlpha(colors.borderAccent, alphaInt));

        // Short line before the label
        int lineStart = markerX + 6;
        int shortLineLength = 8;
        for (int i = 0; i < shortLineLength; i++) {
            graphics.fill(lineStart + i, lineY, lineStart + i + 1, lineY + 1,
                    applyAlpha(colors.borderAccent, alphaInt));
        }

        // Label position immediately after the short line
        int textX = lineStart + shortLineLength + 6;
        // The label is vertically centred on the line: 4 pixels above it, plus 1.
        int textY = lineY - font.lineHeight / 2 + 1;
        graphics.drawString(font, label, textX, textY, applyAlpha(colors.subtitleColor, alphaInt), false);

        // Long line after the label (use remaining width)
        int textWidth = font.width(label);
        int lineAfterTextStart = textX + textWidth + 6;
        // The trailing line fills up to 15 pixels short of the right edge.
        int remainingWidth = (x + width) - lineAfterTextStart - 15;

        for (int i = 0; i < remainingWidth; i++) {
            float progress = (float)i / remainingWidth;
            int alpha = (int)(alphaInt * (1.0f - progress * 0.6f));
            graphics.fill(lineAfterTextStart + i, lineY, lineAfterTextStart + i + 1, lineY + 1,
                    applyAlpha(colors.borderAccent, alpha));
        }

        // End accents
        int endX = lineAfterTextStart + remainingWidth + 3;
        renderDiamond(graphics, endX, lineY, 2,
                applyAlpha(colors.borderAccent, alphaInt / 2));

        int dashX = endX + 5;
        graphics.fill(dashX, lineY, dashX + 3, lineY + 1,
                applyAlpha(colors.borderAccent, alphaInt / 3));
    }

    private void renderDiamond(GuiGraphics graphics, int centerX, int centerY, int size, int color) {
        // Size 2 draws rows 1, 3, 5, 3 and 1 pixels wide, a five-row diamond centred on the point.
        for (int i = 0; i <= size; i++) {
            int width = i;
            graphics.fill(centerX - width, centerY - size + i,
                    centerX + width + 1, centerY - size + i + 1, color);
        }
        for (int i = 1; i <= size; i++) {
            int width = size - i;
            graphics.fill(centerX - width, centerY + i,
                    centerX + width + 1, centerY + i + 1, color);
        }
    }

    private void renderItemGlowAndCorners(GuiGraphics graphics, int itemX, int itemY, int itemSize, float pulse, int alphaInt) {
        int glowRadius = 20;
        int glowAlpha = (int)(alphaInt * pulse * 0.12f);
        // Ten nested squares from radius 20 down to 2; each alpha grows as the radius shrinks,
        // from 0 outermost to 0.9 innermost, and the overlaps darken the centre.
        for (int r = glowRadius; r > 0; r -= 2) {
            float radiusAlpha = (float)(glowRadius - r) / glowRadius;
            int circleAlpha = (int)(glowAlpha * radiusAlpha);
            int circleColor = (circleAlpha << 24) | (colors.borderHighlight & 0xFFFFFF);
            int centerOffset = itemSize / 2;
            graphics.fill(itemX + centerOffset - r, itemY + centerOffset - r,
                    itemX + centerOffset + r, itemY + centerOffset + r, circleColor);
        }

        renderItemCorners(graphics, itemX, itemY, itemSize, pulse, alphaInt);
    }

    private void renderItemCorners(GuiGraphics graphics, int itemX, int itemY, int itemSize, float pulse, int alphaInt) {
        // 3-pixel L-brackets sit 2 pixels outside each item corner, at half the pulsing alpha.
        int cornerSize = 3;
        int cornerOffset = 2;
        int cornerAlpha = (int)(alphaInt * pulse * 0.5f);
        int cornerColor = applyAlpha(colors.borderHighlight, cornerAlpha);

        graphics.fill(itemX - cornerOffset, itemY - cornerOffset,
                itemX - cornerOffset + cornerSize, itemY - cornerOffset + 1, cornerColor);
        graphics.fill(itemX - cornerOffset, itemY - cornerOffset,
                itemX - cornerOffset + 1, itemY - cornerOffset + cornerSize, cornerColor);

        graphics.fill(itemX + itemSize + cornerOffset - cornerSize, itemY - cornerOffset,
                itemX + itemSize + cornerOffset, itemY - cornerOffset + 1, cornerColor);
        graphics.fill(itemX + itemSize + cornerOffset - 1, itemY - cornerOffset,
                itemX + itemSize + cornerOffset, itemY - cornerOffset + cornerSize, cornerColor);

        graphics.fill(itemX - cornerOffset, itemY + itemSize + cornerOffset - 1,
                itemX - cornerOffset + cornerSize, itemY + itemSize + cornerOffset, cornerColor);
        graphics.fill(itemX - cornerOffset, itemY + itemSize + cornerOffset - cornerSize,
                itemX - cornerOffset + 1, itemY + itemSize + cornerOffset, cornerColor);

        graphics.fill(itemX + itemSize + cornerOffset - cornerSize, itemY + itemSize + cornerOffset - 1,
                itemX + itemSize + cornerOffset, itemY + itemSize + cornerOffset, cornerColor);
        graphics.fill(itemX + itemSize + cornerOffset - 1, itemY + itemSize + cornerOffset - cornerSize,
                itemX + itemSize + cornerOffset, itemY + itemSize + cornerOffset, cornerColor);
    }

    private void renderRarityGlow(GuiGraphics graphics, int itemX, int itemY, int itemSize, float pulse,
                                  BossScreenData.RewardRarity rarity, int alphaInt) {
        int glowRadius = 20;
        int glowColor = rarity.getGlowColor();
        // Rarity glow uses 15 percent instead of the 12 percent in renderItemGlowAndCorners, and
        // the rarity's glow colour.
        int glowAlpha = (int)(alphaInt * pulse * 0.15f);

        for (int r = glowRadius; r > 0; r -= 2) {
            float radiusAlpha = (float)(glowRadius - r) / glowRadius;
            int circleAlpha = (int)(glowAlpha * radiusAlpha);
            int finalColor = (circleAlpha << 24) | (glowColor & 0xFFFFFF);
            int centerOffset = itemSize / 2;
            graphics.fill(itemX + centerOffset - r, itemY + centerOffset - r,
                    itemX + centerOffset + r, itemY + centerOffset + r, finalColor);
        }
    }

    private void renderRarityCorners(GuiGraphics graphics, int itemX, int itemY, int itemSize, float pulse,
                                     BossScreenData.RewardRarity rarity, int alphaInt) {
        // The brackets take the rarity's frame colour; the geometry matches renderItemCorners.
        int frameColor = rarity.getFrameColor();
        int cornerSize = 3;
        int cornerOffset = 2;
        int cornerAlpha = (int)(alphaInt * pulse * 0.5f);
        int finalColor = applyAlpha(frameColor, cornerAlpha);

        graphics.fill(itemX - cornerOffset, itemY - cornerOffset,
                itemX - cornerOffset + cornerSize, itemY - cornerOffset + 1, finalColor);
        graphics.fill(itemX - cornerOffset, itemY - cornerOffset,
                itemX - cornerOffset + 1, itemY - cornerOffset + cornerSize, finalColor);

        graphics.fill(itemX + itemSize + cornerOffset - cornerSize, itemY - cornerOffset,
                itemX + itemSize + cornerOffset, itemY - cornerOffset + 1, finalColor);
        graphics.fill(itemX + itemSize + cornerOffset - 1, itemY - cornerOffset,
                itemX + itemSize + cornerOffset, itemY - cornerOffset + cornerSize, finalColor);

        graphics.fill(itemX - cornerOffset, itemY + itemSize + cornerOffset - 1,
                itemX - cornerOffset + cornerSize, itemY + itemSize + cornerOffset, finalColor);
        graphics.fill(itemX - cornerOffset, itemY + itemSize + cornerOffset - cornerSize,
                itemX - cornerOffset + 1, itemY + itemSize + cornerOffset, finalColor);

        graphics.fill(itemX + itemSize + cornerOffset - cornerSize, itemY + itemSize + cornerOffset - 1,
                itemX + itemSize + cornerOffset, itemY + itemSize + cornerOffset, finalColor);
        graphics.fill(itemX + itemSize + cornerOffset - 1, itemY + itemSize + cornerOffset - cornerSize,
                itemX + itemSize + cornerOffset, itemY + itemSize + cornerOffset, finalColor);
    }

    private void renderScreenBackground(GuiGraphics graphics, int x, int y, int width, int height) {
        // Fully opaque surface, used while a page opens or stays open.
        renderPanelSurface(graphics, x, y, width, height, 255);
    }

    private void renderFadedDetailsBackground(GuiGraphics graphics, int x, int y, int width, int height, float alpha) {
        // Closing pages draw surface and borders at the fading alpha.
        int alphaInt = (int)(alpha * 255);
        renderPanelSurface(graphics, x, y, width, height, alphaInt);
        renderShadedBorders(graphics, x, y, width, height, alphaInt);
    }

    private void renderPanelSurface(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt) {
        // Early animation frames can have zero height, which is skipped here.
        if (width <= 0 || height <= 0) {
            return;
        }

        ScreenBackdrop backdrop = bossData.getBackdrop();
        // Without a backdrop the themed default surface is used.
        if (backdrop == null) {
            renderDefaultPanelSurface(graphics, x, y, width, height, alphaInt);
        } else {
            renderBackdropPanelSurface(graphics, x, y, width, height, alphaInt, backdrop);
        }
    }

    private void renderDefaultPanelSurface(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt) {
        // Layers: dark base, top-half gradient from base to dark, lower-half accent wash, then
        // side vignettes.
        graphics.fill(x, y, x + width, y + height, applyAlpha(colors.bgDark, alphaInt));
        fillGradient(graphics, x, y, x + width, y + height / 2,
                applyAlpha(colors.bgBase, alphaInt), applyAlpha(colors.bgDark, alphaInt));
        fillGradient(graphics, x, y + height / 2, x + width, y + height,
                applyAlpha(colors.borderAccent, 0), applyAlpha(colors.borderAccent, (int)(alphaInt * SURFACE_WASH)));
        renderEdgeVignette(graphics, x, y, width, height, alphaInt);
    }

    private void renderBackdropPanelSurface(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt,
                                            ScreenBackdrop backdrop) {
        // A dark base goes under the backdrop so its translucent parts do not show the world.
        graphics.fill(x, y, x + width, y + height, applyAlpha(colors.bgDark, alphaInt));
        // The backdrop receives the page alpha as a 0-to-1 float.
        backdrop.render(graphics, x, y, width, height, alphaInt / 255.0f);
        // The top gradient is skipped when the backdrop supplies its own surface wash.
        if (!backdrop.replacesSurfaceWash()) {
            fillGradient(graphics, x, y, x + width, y + height / 2,
                    applyAlpha(colors.bgBase, alphaInt), applyAlpha(colors.bgDark, alphaInt));
        }
        fillGradient(graphics, x, y + height / 2, x + width, y + height,
                applyAlpha(colors.borderAccent, 0), applyAlpha(colors.borderAccent, (int)(alphaInt * SURFACE_WASH)));
        // The scrim darkens the right side for readability, by the backdrop's own strength.
        renderReadabilityScrim(graphics, x, y, width, height, alphaInt, backdrop.scrimStrength());
        // The side vignette is applied only when the backdrop asks to keep it.
        if (backdrop.keepEdgeVignette()) {
            renderEdgeVignette(graphics, x, y, width, height, alphaInt);
        }
    }

    private void renderEdgeVignette(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt) {
        // One fifth of the width, capped at 170 pixels per side.
        int vignette = Math.min(MAX_VIGNETTE_WIDTH, width / 5);
        if (vignette <= 0) return;

        int edgeAlpha = (int)(alphaInt * SURFACE_VIGNETTE);
        fillGradientHorizontal(graphics, x, y, x + vignette, y + height,
                applyAlpha(0xFF000000, edgeAlpha), applyAlpha(0xFF000000, 0));
        fillGradientHorizontal(graphics, x + width - vignette, y, x + width, y + height,
                applyAlpha(0xFF000000, 0), applyAlpha(0xFF000000, edgeAlpha));
    }

    private void renderReadabilityScrim(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt, float strength) {
        // A non-positive strength from the backdrop disables the scrim.
        int scrimAlpha = (int)(alphaInt * (strength <= 0.0F ? FALLBACK_SCRIM : strength));
        if (scrimAlpha <= 0 || strength <= 0.0F) {
            return;
        }

        // The left 260 pixels stay clear, then a 110-pixel fade leads to solid scrim: at x 0 and
        // width 960, fade from 260 to 370, solid from 370 to 960.
        int fadeStart = x + Math.min(width, 260);
        int fadeEnd = Math.min(x + width, fadeStart + SCRIM_FADE_WIDTH);
        // Skipped when the panel is narrower than the clear area.
        if (fadeEnd > fadeStart) {
            fillGradientHorizontal(graphics, fadeStart, y, fadeEnd, y + height,
                    applyAlpha(0xFF000000, 0), applyAlpha(0xFF000000, scrimAlpha));
        }
        if (x + width > fadeEnd) {
            graphics.fill(fadeEnd, y, x + width, y + height, applyAlpha(0xFF000000, scrimAlpha));
        }
    }

    private void renderElegantBorders(GuiGraphics graphics, int x, int y, int width, int height, float animProgress) {
        // Full-opacity shaded borders.
        renderShadedBorders(graphics, x, y, width, height, 255);
    }

    private void renderShadedBorders(GuiGraphics graphics, int x, int y, int width, int height, int alphaInt) {
        // Falloff gradients start at 32 percent of the line alpha.
        int falloffAlpha = (int)(alphaInt * 0.32f);

        // Top edge: a 1-pixel highlight line with a 4-pixel gradient fading downward beneath it.
        graphics.fill(x, y, x + width, y + 1, applyAlpha(colors.borderHighlight, alphaInt));
        fillGradient(graphics, x, y + 1, x + width, y + 1 + BORDER_FALLOFF,
                applyAlpha(colors.borderHighlight, falloffAlpha), applyAlpha(colors.borderHighlight, 0));

        // Bottom edge: a 1-pixel accent line with a gradient rising above it.
        graphics.fill(x, y + height - 1, x + width, y + height, applyAlpha(colors.borderAccent, alphaInt));
        fillGradient(graphics, x, y + height - 1 - BORDER_FALLOFF, x + width, y + height - 1,
                applyAlpha(colors.borderAccent, 0), applyAlpha(colors.borderAccent, falloffAlpha));
    }

    private void renderBossImage(GuiGraphics graphics, int x, int y, int displayWidth, int displayHeight, float alpha) {
        if (bossData.getBossImageLocation() == null) return;

        graphics.pose().pushPose();

        // Scale factors map the full texture onto the requested display size.
        float scaleX = (float) displayWidth / bossData.getBossImageWidth();
        float scaleY = (float) displayHeight / bossData.getBossImageHeight();

        graphics.pose().translate(x, y, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);

        RenderSystem.enableBlend();
        RenderSystem.setShaderTexture(0, bossData.getBossImageLocation());
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // The whole texture is drawn at native size; the pose scale above sizes it on screen.
        graphics.blit(bossData.getBossImageLocation(), 0, 0, 0.0f, 0.0f,
                bossData.getBossImageWidth(), bossData.getBossImageHeight(),
                bossData.getBossImageWidth(), bossData.getBossImageHeight());
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();

        graphics.pose().popPose();
    }

    private void renderScrollbar(GuiGraphics graphics, int x, int y, int height,
                                 float scrollOffset, float maxScroll, int viewportHeight, int contentHeight) {
        // No scrollbar when nothing can scroll.
        if (maxScroll <= 0) return;

        int scrollbarWidth = 3;

        graphics.fill(x, y, x + scrollbarWidth, y + height, 0x40000000);

        // Thumb size follows the visible share: 164 of 250 pixels on a 155-pixel track gives a
        // 101-pixel thumb.
        float visibleRatio = (float)viewportHeight / contentHeight;
        // The thumb is at least 15 pixels tall.
        int thumbHeight = Math.max(15, (int)(height * visibleRatio));
        float scrollRatio = scrollOffset / maxScroll;
        // Halfway down that example places the thumb (155 - 101) * 0.5 = 27 pixels from the top.
        int thumbY = y + (int)((height - thumbHeight) * scrollRatio);

        int thumbBaseColor = colors.borderAccent;
        int thumbHighlightColor = colors.borderHighlight;

        fillGradient(graphics, x, thumbY, x + scrollbarWidth, thumbY + thumbHeight, thumbHighlightColor, thumbBaseColor);
        // A 1-pixel highlight runs down the thumb's left edge.
        graphics.fill(x, thumbY, x + 1, thumbY + thumbHeight, thumbHighlightColor);
    }

    private void renderLoreScrollbar(GuiGraphics graphics, int x, int y, int height, int alphaInt) {
        if (loreMaxScroll <= 0) return;

        int scrollbarWidth = 4;

        // Background
        graphics.fill(x, y, x + scrollbarWidth, y + height, applyAlpha(0x60000000, alphaInt));

        // Calculate thumb size and position
        float visibleRatio = (float)loreViewportHeight / loreContentHeight;
        int thumbHeight = Math.max(10, (int)(height * visibleRatio));
        float scrollRatio = loreScrollOffset / loreMaxScroll;
        int thumbY = y + (int)((height - thumbHeight) * scrollRatio);

        // Draw thumb
        fillGradient(graphics, x, thumbY, x + scrollbarWidth, thumbY + thumbHeight,
                applyAlpha(colors.borderHighlight, alphaInt), applyAlpha(colors.borderAccent, alphaInt));
    }

    private void renderDifficultyBonusScrollbar(GuiGraphics graphics, int x, int y, int height, int alphaInt) {
        if (difficultyBonusMaxScroll <= 0) return;

        int scrollbarWidth = 4;

        // Background
        graphics.fill(x, y, x + scrollbarWidth, y + height, applyAlpha(0x60000000, alphaInt));

        // Calculate thumb size and position
        int contentHeight = (int)(height + difficultyBonusMaxScroll);
        float visibleRatio = (float)height / contentHeight;
        // The bonus thumb is at least 20 pixels tall.
        int thumbHeight = Math.max(20, (int)(height * visibleRatio));
        float scrollRatio = difficultyBonusScrollOffset / difficultyBonusMaxScroll;
        int thumbY = y + (int)((height - thumbHeight) * scrollRatio);

        // Draw thumb with themed colors
        fillGradient(graphics, x, thumbY, x + scrollbarWidth, thumbY + thumbHeight,
                applyAlpha(colors.borderHighlight, alphaInt), applyAlpha(colors.borderAccent, alphaInt));
    }

    private void renderCustomButton(GuiGraphics graphics, ButtonArea button, int mouseX, int mouseY, int accentColor, float alpha) {
        // Hover effects stay off until the opening sweep ends, matching the click gate.
        boolean hovered = button.isHovered(mouseX, mouseY) && openAnimProgress >= 1.0f;

        // Pulse runs from 0 to 1.
        float pulse = (Mth.sin(animationTime * 3.0f) + 1.0f) / 2.0f;
        int alphaInt = (int)(alpha * 255);

        if (hovered) {
            // Hover glow alpha runs 72 to 118 at the top and 28 to 50 at the bottom, scaled by the
            // button alpha.
            int topGlow = (int)((72.0f + pulse * 46.0f) * alpha);
            int bottomGlow = (int)((28.0f + pulse * 22.0f) * alpha);
            fillGradient(graphics, button.x, button.y, button.x + button.width, button.y + button.height,
                    (topGlow << 24) | (accentColor & 0xFFFFFF), (bottomGlow << 24) | (accentColor & 0xFFFFFF));
        } else {
            fillGradient(graphics, button.x, button.y, button.x + button.width, button.y + button.height,
                    applyAlpha(colors.bgBase, alphaInt), applyAlpha(colors.bgDark, alphaInt));
        }

        renderBoxBorder(graphics, button.x, button.y, button.width, button.height,
                applyAlpha(hovered ? accentColor : colors.borderAccent, alphaInt));

        // "×" is drawn literally; every other label is a translation key.
        Component text = button.label.equals("×") ? Component.literal(button.label) : Component.translatable(button.label);
        int textX = button.x + (button.width - font.width(text)) / 2;
        // Text is centred horizontally by measured width and vertically by GLYPH_HEIGHT.
        int textY = button.y + (button.height - GLYPH_HEIGHT) / 2;

        graphics.drawString(font, text, textX, textY,
                applyAlpha(hovered ? 0xFFFFFFFF : colors.textColor, alphaInt), false);
    }

    private void updateMainPageButtons(int screenX, int screenY, int currentWidth) {
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 23;

        // Right-aligned: on a full 960-wide panel the start button is at 842 and details at 732,
        // and the close button sits at 922.
        startBattleButton.x = screenX + currentWidth - PADDING - startBattleButton.width;
        startBattleButton.y = buttonY;

        detailsButton.x = startBattleButton.x - detailsButton.width - 10;
        detailsButton.y = buttonY;

        closeButton.x = screenX + currentWidth - PADDING - 20;
        closeButton.y = screenY + PADDING;
    }

    private void updateDetailsPageButtons(int screenX, int screenY, int screenWidth) {
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 23;

        backButton.x = PADDING;
        backButton.y = buttonY;

        // The suggestions button is positioned only when the boss has suggestions.
        if (bossData.hasPersonalSuggestions()) {
            personalSuggestionsButton.x = screenWidth - PADDING - personalSuggestionsButton.width;
            personalSuggestionsButton.y = buttonY;
        }

        closeButton.x = screenWidth - PADDING - 20;
        closeButton.y = screenY + PADDING;
    }

    // Position the rewards panel back and close buttons
    private void updateRewardsPanelButtons(int screenX, int screenY, int fullWidth) {
        // 26 instead of 23, so the rewards back button sits 3 pixels higher than the other rows.
        int buttonY = screenY + SCREEN_HEIGHT - PADDING - 26;

        // Back button on the left
        rewardsBackButton.x = screenX + PADDING;
        rewardsBackButton.y = buttonY;

        // Close button stays at top right
        closeButton.x = screenX + fullWidth - PADDING - 20;
        closeButton.y = screenY + PADDING;
    }

    private void renderBoxBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // The 1-pixel frame sits just outside the rectangle, so fills inside it stay uncovered.
        graphics.fill(x - 1, y - 1, x + width + 1, y, color);
        graphics.fill(x - 1, y + height, x + width + 1, y + height + 1, color);
        graphics.fill(x - 1, y, x, y + height, color);
        graphics.fill(x + width, y, x + width + 1, y + height, color);
    }

    private float easeOutCubic(float t) {
        // Fast start, slow finish: 0.5 maps to 0.875.
        return 1.0f - (float)Math.pow(1.0f - t, 3);
    }

    private int applyAlpha(int color, int alpha) {
        // Keeps the colour's RGB and replaces its alpha byte: applyAlpha(0xFF112233, 128) gives
        // 0x80112233; callers pass alpha in 0 to 255.
        return (alpha << 24) | (color & 0xFFFFFF);
    }

    private List<String> wrapText(String text, Font font, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // Greedy wrap on single spaces; an empty string yields an empty list.
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            String testLine = currentLine.isEmpty() ? word : currentLine + " " + word;
            // Words are added while the line still fits the width.
            if (font.width(testLine) <= maxWidth) {
                if (!currentLine.isEmpty()) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            } else {
                if (!currentLine.isEmpty()) {
                    lines.add(currentLine.toString());
                    // An overflow starts a new line holding just that word.
                    currentLine = new StringBuilder(word);
                } else {
                    // A single word wider than the limit goes on its own line unbroken.
                    lines.add(word);
                }
            }


        }

        if (!currentLine.isEmpty()) {
            lines.add(currentLine.toString());
        }

        return lines;
    }

    /**
     * Fills a rectangular region with a vertical gradient transitioning from a starting color to an ending color.
     *
     * @param guiGraphics The graphics context for rendering.
     * @param posX1 The X-coordinate of the top-left corner of the rectangle.
     * @param posY1 The Y-coordinate of the top-left corner of the rectangle.
     * @param posX2 The X-coordinate of the bottom-right corner of the rectangle.
     * @param posY2 The Y-coordinate of the bottom-right corner of the rectangle.
     * @param startColor The color at the top of the gradient (ARGB format).
     * @param endColor The color at the bottom of the gradient (ARGB format).
     */
    protected void fillGradient(GuiGraphics guiGraphics, int posX1, int posY1, int posX2, int posY2, int startColor, int endColor) {
        // Empty or inverted rectangles are skipped.
        if (posX2 <= posX1 || posY2 <= posY1) {
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        // The current pose matrix is applied, so translations and scales on the stack affect the
        // gradient too.
        Matrix4f matrix4f = guiGraphics.pose().last().pose();
        BufferBuilder bufferBuilder = Tesselator.getInstance()
                .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

        // The top two vertices take the start colour and the bottom two the end colour, giving a
        // vertical gradient.
        bufferBuilder.addVertex(matrix4f, posX2, posY1, 0.0f).setColor(startColor);
        bufferBuilder.addVertex(matrix4f, posX1, posY1, 0.0f).setColor(startColor);
        bufferBuilder.addVertex(matrix4f, posX1, posY2, 0.0f).setColor(endColor);
        bufferBuilder.addVertex(matrix4f, posX2, posY2, 0.0f).setColor(endColor);

        // Drawn immediately rather than through GuiGraphics' own fill calls.
        BufferUploader.drawWithShader(bufferBuilder.buildOrThrow());
        RenderSystem.disableBlend();
    }

    protected void fillGradientHorizontal(GuiGraphics guiGraphics, int posX1, int posY1, int posX2, int posY2, int startColor, int endColor) {
        if (posX2 <= posX1 || posY2 <= posY1) {
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        Matrix4f matrix4f = guiGraphics.pose().last().pose();
        BufferBuilder bufferBuilder = Tesselator.getInstance()
                .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

        // The left vertices take the start colour and the right ones the end colour, giving a
        // horizontal gradient.
        bufferBuilder.addVertex(matrix4f, posX2, posY1, 0.0f).setColor(endColor);
        bufferBuilder.addVertex(matrix4f, posX1, posY1, 0.0f).setColor(startColor);
        bufferBuilder.addVertex(matrix4f, posX1, posY2, 0.0f).setColor(startColor);
        bufferBuilder.addVertex(matrix4f, posX2, posY2, 0.0f).setColor(endColor);

        BufferUploader.drawWithShader(bufferBuilder.buildOrThrow());
        RenderSystem.disableBlend();
    }

    private void renderSectionLabel(GuiGraphics graphics, Component label, int x, int y, int textAlpha) {
        graphics.drawString(font, label, x, y, applyAlpha(colors.borderHighlight, textAlpha), false);
        // An underline directly under the label fades from 75 percent to clear across its width.
        int ruleY = y + font.lineHeight;
        fillGradientHorizontal(graphics, x, ruleY, x + font.width(label), ruleY + 1,
                applyAlpha(colors.borderHighlight, (int)(textAlpha * 0.75f)),
                applyAlpha(colors.borderHighlight, 0));
    }

    private void enableScissor(int x, int y, int width, int height) {
        // Converts GUI units to framebuffer pixels and flips y for OpenGL's bottom-left origin:
        // scale 2, window height 1080, y 100 and height 50 give 1080 - 300 = 780.
        double scale = minecraft.getWindow().getGuiScale();
        int scissorX = (int)(x * scale);
        int scissorY = (int)(minecraft.getWindow().getHeight() - (y + height) * scale);
        int scissorWidth = (int)(width * scale);
        int scissorHeight = (int)(height * scale);

        // Uses raw GUI coordinates; pose-stack translation or scale is not applied to the clip
        // rectangle.
        RenderSystem.enableScissor(scissorX, scissorY, scissorWidth, scissorHeight);
    }

    private void disableScissor() {
        RenderSystem.disableScissor();
    }

    private void drawCenteredString(GuiGraphics graphics, Component text, int y, int color) {
        // Centred on the whole screen width.
        int textWidth = font.width(text);
        int x = (this.width - textWidth) / 2;
        graphics.drawString(font, text, x, y, color, false);
    }

    private void drawCenteredScaledText(GuiGraphics graphics, Component text, float scale, int y, int color, boolean glow) {
        graphics.pose().pushPose();
        graphics.pose().scale(scale, scale, 1.0f);

        int scaledWidth = font.width(text);
        // x is in scaled units: a 960-wide screen and a 120-pixel text at 1.5 give (960 - 180) / 2
        // / 1.5 = 260.
        int x = (int)((this.width - scaledWidth * scale) / 2 / scale);

        if (glow) {
            renderAnimatedGlowText(graphics, font, text, x, (int)(y / scale), color, 0.6f);
        } else {
            graphics.drawString(font, text, x, (int)(y / scale), color, false);
        }

        graphics.pose().popPose();
    }

    private void renderQuantityText(GuiGraphics graphics, String text, int itemX, int itemY, int itemSize, int alphaInt) {
        int textWidth = font.width(text);
        // Bottom-right aligned, 2 pixels in from the slot edge and slightly below it.
        int x = itemX + itemSize - textWidth - 2;
        int y = itemY + itemSize - font.lineHeight + 2;

        // Shadow
        graphics.drawString(font, text, x + 1, y + 1, applyAlpha(0xFF000000, alphaInt), false);
        // Text
        graphics.drawString(font, text, x, y, applyAlpha(0xFFFFFFFF, alphaInt), false);
    }

    private boolean isMouseOverLoreArea(double mouseX, double mouseY) {
        // Repeats renderBossInfo's layout to find the lore viewport; changing offsets there means
        // changing them here too.
        int screenY = (this.height - SCREEN_HEIGHT) / 2;
        int currentWidth = (int)(this.width * easeOutCubic(openAnimProgress));
        int screenX = (this.width - currentWidth) / 2;
        int contentX = screenX + PADDING + DEFAULT_BOSS_IMAGE_DISPLAY_WIDTH + TEXT_LEFT_MARGIN;
        // The added offsets below are the name, the title, the divider and the lore label, in that
        // order.
        int loreStartY = screenY + PADDING + 10;

        // Calculate lore label Y position (same as in renderBossInfo)
        loreStartY += (int)(font.lineHeight * 1.8f) + 6;  // boss name
        loreStartY += font.lineHeight + 8;                 // title
        loreStartY += 14;                                  // divider
        loreStartY += font.lineHeight + 4;                 // lore label
        // Calculate actual viewport area
        int contentWidth = currentWidth - DEFAULT_BOSS_IMAGE_DISPLAY_WIDTH - TEXT_LEFT_MARGIN - (PADDING * 2) - 20;
        // Add some padding for better hit detection
        int padding = 10;

        // Ten pixels of slack on every side make the wheel area a bit larger than the drawn
        // viewport.
        return mouseX >= contentX - padding && mouseX <= contentX + contentWidth + padding &&
                mouseY >= loreStartY - padding && mouseY <= loreStartY + loreViewportHeight + padding;
    }
    private void playClickSound() {
        // No sound is played before a player exists.
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.playNotifySound(
                    SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.MASTER,
                    0.3f,
                    1.0f
            );
        }
    }

    // === HELPER CLASSES ===

    private static class ButtonArea {
        /**
         * Fields are mutable because the renderers reposition the shared buttons every frame.
         */
        int x, y, width, height;
        String label;

        ButtonArea(int x, int y, int width, int height, String label) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.label = label;
        }

        /**
         * Edges are inclusive, so a 100-wide button reacts over 101 pixel columns.
         */
        boolean isHovered(int mouseX, int mouseY) {
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        }
    }

    private static class ItemClickArea {
        /**
         * height is cut down by renderRewardsPanel to the visible part of a scrolled slot.
         */
        int x, y, width, height;
        ItemStack item;

        ItemClickArea(int x, int y, int width, int height, ItemStack item) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.item = item;
        }

        /**
         * Inclusive edges; a negative height after clipping makes this test fail for every point.
         */
        boolean isHovered(int mouseX, int mouseY) {
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        }
    }

    private static class SpoilerClickArea {
        /**
         * Holds only the spoiler box bounds from the latest frame.
         */
        int x, y, width, height;

        SpoilerClickArea(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        boolean isHovered(int mouseX, int mouseY) {
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        }
    }




}
