package unnamed;

public interface re0 {
}
