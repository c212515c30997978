/*
 * Maps a parent and name to an int id via a digest's hashCode; directories add '@dir', so they
 * differ from same-named files.
 */
package android;

public class PathHasher implements IdHelper.IdGenerator {
    @Override
    public int hashPath(String parent, String name, boolean isDir) {
        return isDir ? FormatUtils.digest(FormatUtils.format("%sp%s@dir", parent, name)).hashCode()
                : FormatUtils.digest(FormatUtils.format("%sp%s", parent, name)).hashCode();
    }

    @Override
    public int hashPathWithIndex(int index, String parent, String name, boolean isDir) {
        // The index is ignored, so every index gives the same id.
        return hashPath(parent, name, isDir);
    }
}
