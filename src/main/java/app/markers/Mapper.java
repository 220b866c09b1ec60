package app.markers;

public interface Mapper<T, I> {
}
