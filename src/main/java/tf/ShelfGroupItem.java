package tf;

/** A group of books on the shelf. */
public class ShelfGroupItem extends ShelfItem {

    public long groupId;
    public String groupName;

    @Override
    public int getType() {
        return TYPE_GROUP;
    }
}
