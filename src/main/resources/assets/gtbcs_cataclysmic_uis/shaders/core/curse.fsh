#version 150

// Curse backdrop: cold teal noise swirling slowly around Center, with frost highlights.
uniform float Time;
uniform float Aspect;
uniform float Alpha;
uniform float Exposure;
uniform float Zoom;
uniform float Vignette;
uniform float Intensity;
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
    for (int i = 0; i < 5; i++) { v += a * noise(p); p = p * 2.03 + 1.7; a *= 0.5; }
    return v;
}

void main() {
    vec2 p = (texCoord0 - Center) * vec2(Aspect, 1.0) / max(Zoom, 0.001);
    float r = length(p);
    // Twist the plane more towards the centre, slowly over time.
    float ang = 1.2 / (r + 0.5) - 0.12 * Time;
    vec2 q = mat2(cos(ang), -sin(ang), sin(ang), cos(ang)) * p * 3.0;
    float n = fbm(q + vec2(0.0, 0.08 * Time));
    float m = fbm(q * 1.6 - n + 0.05 * Time);

    vec3 col = mix(vec3(0.02, 0.05, 0.07), vec3(0.16, 0.62, 0.66), smoothstep(0.3, 0.8, m) * Intensity);
    col += vec3(0.70, 0.95, 1.00) * pow(smoothstep(0.45, 0.9, n * m * 1.8), 3.0) * Intensity;
    col *= Exposure;

    float vig = 1.0 - Vignette * smoothstep(0.25, 0.75, length(texCoord0 - 0.5) * 1.3);
    fragColor = vec4(clamp(col * vig, 0.0, 1.0), Alpha);
}
