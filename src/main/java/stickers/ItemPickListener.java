package stickers;

/**
 * Told when an item is picked in a category grid: its name, its colour mode ("white" or
 * "colored") and an extra value that the grids leave empty.
 */
public interface ItemPickListener {

    /**
     * Implementations must accept an empty extra.
     */
    void onItemPicked(String itemName, String colorMode, String extra);

}
