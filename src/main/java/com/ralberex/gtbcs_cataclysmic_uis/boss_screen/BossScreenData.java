package com.ralberex.gtbcs_cataclysmic_uis.boss_screen;

import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUColorThemes;
import com.ralberex.gtbcs_cataclysmic_uis.shader.ScreenBackdrop;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GUIColorThemeBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Holds all data for a boss screen display.
 */
@OnlyIn(Dist.CLIENT)
public class BossScreenData {
    private final Component bossName;
    private final Component bossTitle;
    private final ResourceLocation bossImageLocation;
    private final int bossImageWidth;
    private final int bossImageHeight;
    private final float bossImageScale;
    private final int bossImageOffsetX;
    private final int bossImageOffsetY;
    private final Component loreText;
    private final List<Component> battleSuggestions;
    private final GUIColorThemeBuilder colorTheme;
    private final String bossRegistryKey;
    private final List<AdvancedInfo> advancedInfoSections;
    private final List<AdvancedInfo> spoilerInfoSections;
    private final List<RequiredItem> requiredItems;
    private final List<RewardItem> rewards;
    private final List<DifficultyOption> difficultyOptions;
    private final List<Component> personalSuggestions;
    private final ScreenBackdrop backdrop;
    private final ResourceLocation lootTable;
    
    /**
     * Some lists are copied here and others are kept by reference. battleSuggestions keeps
     * whatever list the builder holds, and that may be the caller's own list. advancedInfoSections
     * and spoilerInfoSections stay shared with the builder, so adding sections after build() also
     * changes this instance.
     */
    private BossScreenData(Builder builder) {
        this.bossName = builder.bossName;
        this.bossTitle = builder.bossTitle;
        this.bossImageLocation = builder.bossImageLocation;
        this.bossImageWidth = builder.bossImageWidth;
        this.bossImageHeight = builder.bossImageHeight;
        this.bossImageScale = builder.bossImageScale;
        this.bossImageOffsetX = builder.bossImageOffsetX;
        this.bossImageOffsetY = builder.bossImageOffsetY;
        this.loreText = builder.loreText;
        this.battleSuggestions = builder.battleSuggestions;
        // These four lists are copied, so builder calls made after build() do not reach this
        // instance.
        this.personalSuggestions = new ArrayList<>(builder.personalSuggestions);
        this.colorTheme = builder.colorTheme;
        this.bossRegistryKey = builder.bossRegistryKey;
        this.advancedInfoSections = builder.advancedInfoSections;
        this.spoilerInfoSections = builder.spoilerInfoSections;
        this.requiredItems = new ArrayList<>(builder.requiredItems);
        this.rewards = new ArrayList<>(builder.rewards);
        this.difficultyOptions = new ArrayList<>(builder.difficultyOptions);
        this.backdrop = builder.backdrop;
        this.lootTable = builder.lootTable;
    }
    
    public Component getBossName() { return bossName; }
    public Component getBossTitle() { return bossTitle; }
    public ResourceLocation getBossImageLocation() { return bossImageLocation; }
    public int getBossImageWidth() { return bossImageWidth; }
    public int getBossImageHeight() { return bossImageHeight; }
    public float getBossImageScale() { return bossImageScale; }
    public int getBossImageOffsetX() { return bossImageOffsetX; }
    public int getBossImageOffsetY() { return bossImageOffsetY; }
    public Component getLoreText() { return loreText; }
    public List<Component> getBattleSuggestions() { return battleSuggestions; }
    public GUIColorThemeBuilder getColorTheme() { return colorTheme; }
    public String getBossRegistryKey() { return bossRegistryKey; }
    public List<AdvancedInfo> getAdvancedInfoSections() { return advancedInfoSections; }
    public List<AdvancedInfo> getSpoilerInfoSections() { return spoilerInfoSections; }
    public List<RequiredItem> getRequiredItems() { return requiredItems; }
    public List<RewardItem> getRewards() { return rewards; }
    public List<DifficultyOption> getDifficultyOptions() { return difficultyOptions; }
    /**
     * True once at least one option has been added through difficultyOption or difficultyOptions.
     */
    public boolean hasDifficulties() { return !difficultyOptions.isEmpty(); }
    public List<Component> getPersonalSuggestions() { return personalSuggestions; }
    public boolean hasPersonalSuggestions() { return !personalSuggestions.isEmpty(); }
    public ScreenBackdrop getBackdrop() { return backdrop; }
    /**
     * A null backdrop means none was set. Callers check this before using getBackdrop().
     */
    public boolean hasBackdrop() { return backdrop != null; }
    public ResourceLocation getLootTable() { return lootTable; }
    /**
     * A null loot table means none was set.
     */
    public boolean hasLootTable() { return lootTable != null; }

    /**
     * The key is stored as bossRegistryKey and cannot be changed afterwards.
     */
    public static Builder builder(String bossKey) {
        return new Builder(bossKey);
    }

    public static class Builder {
        private final String bossRegistryKey;
        /**
         * Name, title and lore fall back to the "unknown" translation keys when their setters are
         * never called.
         */
        private Component bossName = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.unknown.name");
        private Component bossTitle = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.unknown.title");
        private ResourceLocation bossImageLocation = null;
        /**
         * -1 means unset. build() rejects these values only when an image location was given.
         */
        private int bossImageWidth = -1;
        private int bossImageHeight = -1;
        private float bossImageScale = -1.0f;
        private int bossImageOffsetX = 0;
        private int bossImageOffsetY = 0;
        private Component loreText = Component.translatable("gui.gtbcs_cataclysmic_uis.boss_screen.unknown.lore");
        /**
         * This default is an immutable empty list. suggestions(List) replaces it with the caller's
         * list, uncopied.
         */
        private List<Component> battleSuggestions = List.of();
        /**
         * Kept mutable because addPersonalSuggestion appends to it. The varargs and list setters
         * copy their input into a new ArrayList for the same reason.
         */
        private List<Component> personalSuggestions = new ArrayList<>();
        private GUIColorThemeBuilder colorTheme;
        private List<AdvancedInfo> advancedInfoSections = new ArrayList<>();
        private List<AdvancedInfo> spoilerInfoSections = new ArrayList<>();
        /**
         * Final and only ever appended to. Repeated requiredItem, reward and difficultyOption
         * calls accumulate, and nothing here clears them.
         */
        private final List<RequiredItem> requiredItems = new ArrayList<>();
        private final List<RewardItem> rewards = new ArrayList<>();
        private final List<DifficultyOption> difficultyOptions = new ArrayList<>();
        private ScreenBackdrop backdrop = null;
        private ResourceLocation lootTable = null;

        private Builder(String bossKey) {
            this.bossRegistryKey = bossKey;
            // Every screen uses the IGNIS theme unless colorTheme() is called.
            this.colorTheme = GCBUColorThemes.IGNIS;
        }

        /**
         * Set the boss name.
         */
        public Builder bossName(Component name) {
            this.bossName = name;
            return this;
        }

        /**
         * Set the boss title/tagline.
         */
        public Builder bossTitle(Component title) {
            this.bossTitle = title;
            return this;
        }

        /**
         * Set the boss image with its render dimensions, scale and offset.
         * Width, height and scale must all be positive, otherwise {@link #build()} fails.
         *
         * @param location Resource location of the boss image.
         * @param width    Pixel width of the image.
         * @param height   Pixel height of the image.
         * @param scale    Per-boss multiplier to resize the image.
         * @param offsetX  Horizontal render offset.
         * @param offsetY  Vertical render offset.
         */
        public Builder bossImage(ResourceLocation location, int width, int height, float scale, int offsetX, int offsetY) {
            this.bossImageLocation = location;
            this.bossImageWidth = width;
            this.bossImageHeight = height;
            this.bossImageScale = scale;
            this.bossImageOffsetX = offsetX;
            this.bossImageOffsetY = offsetY;
            return this;
        }

        /**
         * Set the lore text.
         */
        public Builder lore(Component lore) {
            this.loreText = lore;
            return this;
        }

        /**
         * Set the battle suggestions list.
         */
        public Builder suggestions(List<Component> suggestions) {
            this.battleSuggestions = suggestions;
            return this;
        }

        /**
         * Set battle suggestions via varargs.
         */
        public Builder suggestions(Component... suggestions) {
            // List.of makes an unmodifiable list and throws NullPointerException if any element is
            // null.
            this.battleSuggestions = List.of(suggestions);
            return this;
        }

        /**
         * Append a single line to the personal suggestions section.
         */
        public Builder addPersonalSuggestion(Component line) {
            this.personalSuggestions.add(line);
            return this;
        }

        /**
         * Set personal suggestions via varargs (replaces any previously added lines).
         */
        public Builder personalSuggestions(Component... lines) {
            // Copied into an ArrayList so that later addPersonalSuggestion calls still work.
            // List.of rejects null lines.
            this.personalSuggestions = new ArrayList<>(List.of(lines));
            return this;
        }

        /**
         * Set personal suggestions list (replaces any previously added lines).
         */
        public Builder personalSuggestions(List<Component> lines) {
            this.personalSuggestions = new ArrayList<>(lines);
            return this;
        }

        /**
         * Set a custom full-screen background.
         */
        public Builder backdrop(ScreenBackdrop backdrop) {
            this.backdrop = backdrop;
            return this;
        }

        /**
         * Set the loot table resource location.
         *
         * @param lootTable The loot table ResourceLocation.
         */
        public Builder lootTable(ResourceLocation lootTable) {
            this.lootTable = lootTable;
            return this;
        }

        /**
         * Set the color theme.
         */
        public Builder colorTheme(GUIColorThemeBuilder theme) {
            this.colorTheme = theme;
            return this;
        }

        /**
         * Add an advanced info section with a title and description.
         */
        public Builder addAdvancedInfo(Component title, Component description) {
            // Appends. advancedInfo(List) replaces the whole list instead.
            this.advancedInfoSections.add(new AdvancedInfo(title, description));
            return this;
        }

        /**
         * Add a spoiler-protected advanced info section.
         */
        public Builder addSpoilerAdvancedInfo(Component title, Component description) {
            // There is no setter that replaces the spoiler list; sections can only be appended.
            this.spoilerInfoSections.add(new AdvancedInfo(title, description));
            return this;
        }

        /**
         * Set the complete list of advanced info sections (replaces any previously added).
         */
        public Builder advancedInfo(List<AdvancedInfo> sections) {
            // Copied so that later addAdvancedInfo calls do not write into the caller's list.
            this.advancedInfoSections = new ArrayList<>(sections);
            return this;
        }

        public BossScreenData build() {
            // Without an image location the size and scale are not checked. With one, all three
            // must be positive. For example, bossImage(loc, 256, 256, 0.0f, 0, 0) throws because
            // the scale is 0.
            if (bossImageLocation != null && (bossImageWidth <= 0 || bossImageHeight <= 0 || bossImageScale <= 0.0f)) {
                throw new IllegalStateException("Boss image requires width, height, and scale to be set via bossImage() method");
            }
            return new BossScreenData(this);
        }

        /**
         * Add a required item with specified quantity.
         */
        public Builder requiredItem(ItemStack item, int quantity) {
            // The quantity is not checked, so zero or negative values are stored as given.
            this.requiredItems.add(new RequiredItem(item, quantity));
            return this;
        }

        /**
         * Add a required item with quantity 1.
         */
        public Builder requiredItem(ItemStack item) {
            return requiredItem(item, 1);
        }

        /**
         * Add multiple required items.
         */
        public Builder requiredItems(List<RequiredItem> items) {
            // Appends to the items already added rather than replacing them.
            this.requiredItems.addAll(items);
            return this;
        }

        /**
         * Add a reward item with specified rarity.
         */
        public Builder reward(ItemStack item, RewardRarity rarity) {
            this.rewards.add(new RewardItem(item, rarity));
            return this;
        }

        /**
         * Add a difficulty option with index and bonus lines.
         * Example: .difficultyOption(Component.literal("Casual"), 0, List.of(
         *     Component.literal("5% extra armour"),
         *     Component.literal("-5% health")
         * ))
         */
        public Builder difficultyOption(Component name, int difficultyIndex, List<Component> bonuses) {
            this.difficultyOptions.add(new DifficultyOption(name, difficultyIndex, bonuses));
            return this;
        }

        /**
         * Add multiple difficulty options at once.
         */
        public Builder difficultyOptions(List<DifficultyOption> options) {
            // Appends to the options already added rather than replacing them.
            this.difficultyOptions.addAll(options);
            return this;
        }
    }

    /**
     * Represents an item required to access this boss.
     */
    public static class RequiredItem {
        private final ItemStack item;
        private final int quantity;

        public RequiredItem(ItemStack item, int quantity) {
            this.item = item;
            this.quantity = quantity;
        }

        public ItemStack getItem() { return item; }
        public int getQuantity() { return quantity; }
    }

    /**
     * Represents a collectible reward from defeating this boss.
     */
    public static class RewardItem {
        private final ItemStack item;
        private final RewardRarity rarity;

        public RewardItem(ItemStack item, RewardRarity rarity) {
            this.item = item;
            this.rarity = rarity;
        }

        public ItemStack getItem() { return item; }
        public RewardRarity getRarity() { return rarity; }
    }

    /**
     * Represents a difficulty option that modifies boss stats.
     */
    public static class DifficultyOption {
        private final Component name;
        private final int difficultyIndex;
        private final List<Component> bonuses;

        public DifficultyOption(Component name, int difficultyIndex, List<Component> bonuses) {
            this.name = name;
            this.difficultyIndex = difficultyIndex;
            // Bonuses are copied, so the caller's list can change later without affecting this
            // option.
            this.bonuses = new ArrayList<>(bonuses);
        }

        public Component getName() { return name; }
        public int getDifficultyIndex() { return difficultyIndex; }
        public List<Component> getBonuses() { return bonuses; }
    }

    /**
     * Represents a rarity level for reward items.
     * Each rarity has a glow color for visual effect and a frame color for border styling.
     */
    public enum RewardRarity {
        /**
         * Colours are packed as 0xAARRGGBB. The NORMAL glow has alpha 0x88, so it is partly
         * transparent, while the other glows use 0xFF. Frames use alpha 0x44 or 0x66.
         */
        NORMAL(0x88FFFFFF, 0x44FFFFFF),       // White
        UNCOMMON(0xFF55FF55, 0x6633AA33),     // Green
        RARE(0xFF00AAFF, 0x660088DD),         // Blue
        EPIC(0xFFBB44FF, 0x668833CC),         // Purple
        LEGENDARY(0xFFD4AF37, 0x66BF9B30);    // Gold

        private final int glowColor;
        private final int frameColor;

        RewardRarity(int glowColor, int frameColor) {
            this.glowColor = glowColor;
            this.frameColor = frameColor;
        }

        public int getGlowColor() { return glowColor; }
        public int getFrameColor() { return frameColor; }
    }

    /**
     * Represents advanced information to display to players.
     */
    public static class AdvancedInfo {
        private final Component title;
        private final Component description;

        public AdvancedInfo(Component title, Component description) {
            this.title = title;
            this.description = description;
        }

        public Component getTitle() { return title; }
        public Component getDescription() { return description; }
    }
}
