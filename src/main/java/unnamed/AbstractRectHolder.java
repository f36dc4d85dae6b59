package unnamed;

abstract class gg {
}
