# Generates six small solid-shape placeholder PNG icons as data URIs (transparent background).
# Output: one <shape>.txt per icon; ImageStore.java holds them as its six AdSettings.
import zlib, struct, base64, math
N = 48
def png(pixels):
    raw = b''.join(b'\x00' + bytes(sum((list(p) for p in row), [])) for row in pixels)
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', N, N, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
c = (N - 1) / 2.0
def inside_tri(x, y):
    # upward triangle
    return y >= 4 and y <= N - 5 and abs(x - c) <= (y - 4) * 0.55
def inside_star(x, y):
    a = math.atan2(y - c, x - c); r = math.hypot(x - c, y - c)
    return r <= 10 + 12 * (0.5 + 0.5 * math.cos(5 * a))
shapes = [
    ('circle, red', (229, 57, 53), lambda x, y: math.hypot(x - c, y - c) <= 21),
    ('square, blue', (30, 136, 229), lambda x, y: 5 <= x <= N - 6 and 5 <= y <= N - 6),
    ('triangle, green', (67, 160, 71), inside_tri),
    ('diamond, orange', (251, 140, 0), lambda x, y: abs(x - c) + abs(y - c) <= 22),
    ('star, purple', (142, 36, 170), inside_star),
    ('bar, teal', (0, 137, 123), lambda x, y: 4 <= x <= N - 5 and 14 <= y <= N - 15),
]
for name, col, f in shapes:
    px = [[(col + (255,)) if f(x, y) else (0, 0, 0, 0) for x in range(N)] for y in range(N)]
    d = base64.b64encode(png(px)).decode()
    print(name, len(d))
    open(name.split(',')[0].replace(' ', '_') + '.txt', 'w').write('data:image/png;base64,' + d)
