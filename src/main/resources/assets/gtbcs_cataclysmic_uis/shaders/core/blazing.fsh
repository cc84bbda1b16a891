#version 150

// Blazing backdrop: warm flame noise rising from the bottom, with drifting embers.
uniform float Time;
uniform float Aspect;
uniform float Alpha;
uniform float Exposure;
uniform float Zoom;
uniform float Vignette;
uniform float Intensity;
uniform float EmberGain;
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
    for (int i = 0; i < 5; i++) { v += a * noise(p); p = p * 2.1 + 3.1; a *= 0.5; }
    return v;
}

void main() {
    vec2 p = (texCoord0 - Center) * vec2(Aspect, 1.0) / max(Zoom, 0.001);
    // texCoord0.y grows downwards, so adding Time to y makes the pattern rise.
    float flame = fbm(vec2(p.x * 3.0, p.y * 2.0 + 0.9 * Time) + fbm(p * 2.0 + 0.3 * Time));
    float heat = flame * (0.35 + 0.9 * texCoord0.y) * (1.2 - 0.6 * length(p)) * Intensity;

    vec3 col = mix(vec3(0.06, 0.01, 0.0), vec3(0.75, 0.18, 0.02), smoothstep(0.2, 0.6, heat));
    col = mix(col, vec3(1.0, 0.72, 0.25), smoothstep(0.55, 0.95, heat));

    // Embers: one random spark per grid cell, moving upwards and flickering.
    vec2 e = p * 9.0 + vec2(0.0, 1.6 * Time);
    vec2 id = floor(e);
    vec2 off = vec2(hash(id + 3.1), hash(id + 7.7)) - 0.5;
    float h = hash(id);
    float spark = step(0.82, h) * smoothstep(0.14, 0.0, length(fract(e) - 0.5 - off * 0.6));
    col += vec3(1.0, 0.55, 0.15) * spark * (0.6 + 0.4 * sin(6.0 * Time + 40.0 * h)) * EmberGain;

    col *= Exposure;
    float vig = 1.0 - Vignette * smoothstep(0.25, 0.75, length(texCoord0 - 0.5) * 1.3);
    fragColor = vec4(clamp(col * vig, 0.0, 1.0), Alpha);
}
