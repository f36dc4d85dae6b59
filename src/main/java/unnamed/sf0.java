package unnamed;

interface sf0 {
}
