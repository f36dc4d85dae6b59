package unnamed;

interface uf {
}
