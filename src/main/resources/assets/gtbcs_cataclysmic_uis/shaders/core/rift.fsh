#version 150

// Dimensional rift backdrop: a violet vortex swirling around Center with a glowing rim.
uniform float Time;
uniform float Aspect;
uniform float Alpha;
uniform float Exposure;
uniform float Zoom;
uniform float Vignette;
uniform float Intensity;
uniform float Bleed;
uniform vec2 Center;

in vec2 texCoord0;
out vec4 fragColor;

float hash(vec2 p) { return fract(sin(dot(p, vec2(127.1, 311.7))) * 43758.5453); }

float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    vec2 u = f * f * (3.0 - 2.0 * f);
    return mix(mix(hash(i), hash(i + vec2(1.0, 0.0)), u.x),
               mix(hash(i + vec2(0.0, 1.0)), hash(i + vec2(1.0, 1.0)), u.x), u.y);
}

float fbm(vec2 p) {
    float v = 0.0;
    float a = 0.5;
    for (int i = 0; i < 5; i++) { v += a * noise(p); p = p * 2.02 + 5.3; a *= 0.5; }
    return v;
}

void main() {
    vec2 p = (texCoord0 - Center) * vec2(Aspect, 1.0) / max(Zoom, 0.001);
    float r = length(p);
    // The twist grows towards the centre and turns over time.
    float ang = 1.6 / (r + 0.25) + 0.4 * Time;
    vec2 q = mat2(cos(ang), -sin(ang), sin(ang), cos(ang)) * p;
    float n = fbm(q * 3.5 + 0.05 * Time);

    float rim = exp(-abs(r - 0.22 - 0.08 * n) * 14.0);
    vec3 col = vec3(0.03, 0.01, 0.06);
    col += vec3(0.45, 0.16, 0.85) * n * smoothstep(1.3, 0.0, r) * Intensity;
    col += vec3(0.85, 0.45, 1.00) * rim * Intensity;
    // Bleed lets the violet leak further out from the rift.
    col += vec3(0.35, 0.10, 0.60) * Bleed * smoothstep(0.45, 0.9, n) * exp(-1.5 * r);

    col *= Exposure;
    float vig = 1.0 - Vignette * smoothstep(0.25, 0.75, length(texCoord0 - 0.5) * 1.3);
    fragColor = vec4(clamp(col * vig, 0.0, 1.0), Alpha);
}
